package com.lanrodex.fdb.framework.database;

import com.lanrodex.common.type.SoftwareVersion;

import java.sql.Date;

/**
 * The framework's version, with the issue date it was made from.
 */
public class FDBFrameworkVersion extends SoftwareVersion {

	/**
	 * A java.sql.Date, whose toString gives yyyy-mm-dd, as in "2009-05-07".
	 */
	private Date issueDate;

	public FDBFrameworkVersion(String versionString, int major, int minor, int revision, Date issueDate) {
		super(versionString, major, minor, revision);
		this.issueDate = issueDate;
	}

	public Date getIssueDate() {
		return issueDate;
	}

}
