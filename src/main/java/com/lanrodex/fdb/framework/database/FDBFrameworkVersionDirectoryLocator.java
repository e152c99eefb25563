/*
 * Works out the installed FDB framework version from the issue date stored in the framework
 * database, and recognizes version directories by name. getCurrentVersion asks the
 * FrameworkConnector singleton for the issue date. It turns an eight-digit yyyymmdd value into a
 * major.minor.revision version carrying that date. It falls back to version 0.0.0 dated now when
 * the query fails or the date is empty. Directory names must be four digits, a dot and two digits,
 * and are parsed as plain SoftwareVersion objects.
 */
package com.lanrodex.fdb.framework.database;

import com.lanrodex.common.type.IsASoftwareVersion;
import com.lanrodex.common.type.SoftwareVersion;
import com.lanrodex.common.type.SoftwareVersionException;
import com.lanrodex.common.util.VersionDirectoryLocator;
import com.lanrodex.fdb.framework.database.exception.FrameworkConnectionException;

import firstdatabank.database.FDBSQLException;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FDBFrameworkVersionDirectoryLocator extends
        VersionDirectoryLocator {

    public FDBFrameworkVersionDirectoryLocator(String baseDir) {
        super(baseDir);
    }

    public IsASoftwareVersion getCurrentVersion() throws SoftwareVersionException {
    	String issueDate = null;
		try {
			issueDate = FrameworkConnector.getInstance()
					.getFrameworkIssueDate();
		} catch (FDBSQLException e) {
			// A failed FDB query is not fatal and yields version 0.0.0, while a connection failure
			// is rethrown as a SoftwareVersionException.
			return new FDBFrameworkVersion("0.0.0", 0, 0, 0, new Date(System
					.currentTimeMillis()));
		} catch (FrameworkConnectionException e) {
			throw new SoftwareVersionException(e);
		}

		if (issueDate != null && issueDate.length() != 0) {
			// issueDate is a string of consecutive digits:
			// yyyymmdd
			if (issueDate.matches("\\d{8}")) {
				Integer major = new Integer(issueDate.substring(0, 4));
				Integer minor = new Integer(issueDate.substring(4, 6));
				Integer revision = new Integer(issueDate.substring(6, 8));
				// For "20090415", Integer parsing drops leading zeros, so major is 2009, minor 4,
				// revision 15 and the version string is "2009.4.15".
				String versionString = major + "." + minor + "." + revision;
				// Calendar months are zero-based
				Calendar cal = new GregorianCalendar(major.intValue(), minor
						.intValue() - 1, revision.intValue());
				return new FDBFrameworkVersion(versionString, major, minor,
						revision, new java.sql.Date(cal.getTimeInMillis()));
			}

			// Any non-empty value that is not exactly eight digits, such as "2009-04-15", ends
			// here.
			throw new SoftwareVersionException(
					"Unable to determine FDB Framework version from issue date of: "
							+ issueDate);
		}
		return new FDBFrameworkVersion("0.0.0", 0, 0, 0,
				new Date(System.currentTimeMillis()));	
    }

	protected boolean isVersionDirectory(String name) {
		// Accepts names such as "2009.04"; "2009.4" and "2009.04.15" do not match.
		return name.matches("^\\d{4}\\.\\d{2}$");
	}

	protected IsASoftwareVersion newInstance(String v) throws SoftwareVersionException {
		return new SoftwareVersion(v);
	}

}
