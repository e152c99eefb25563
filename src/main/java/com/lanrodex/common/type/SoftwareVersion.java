/*
 * Holds a major.minor.revision version with the text it came from, which toString returns
 * unchanged, so "2009.05" prints as "2009.05" though its minor is 5.
 */
package com.lanrodex.common.type;

public class SoftwareVersion implements IsASoftwareVersion {

	private String versionString;
	private int major;
	private int minor;
	private int revision;

	/**
	 * Parses "a.b" or "a.b.c"; a missing revision is 0, so "2009.05" is 2009.5.0.
	 */
	public SoftwareVersion(String v) throws SoftwareVersionException {
		// Each part has one to nine digits, so Integer.parseInt below cannot overflow; a null v
		// throws NullPointerException here.
		if (!v.matches("^\\d{1,9}\\.\\d{1,9}(\\.\\d{1,9})?$")) {
			throw new SoftwareVersionException("Not a software version: " + v);
		}
		String[] parts = v.split("\\.");
		versionString = v;
		major = Integer.parseInt(parts[0]);
		minor = Integer.parseInt(parts[1]);
		revision = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
	}

	/**
	 * Takes the parts as given, without checks, so versionString need not match them.
	 */
	protected SoftwareVersion(String versionString, int major, int minor, int revision) {
		this.versionString = versionString;
		this.major = major;
		this.minor = minor;
		this.revision = revision;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRevision() {
		return revision;
	}

	public String toString() {
		return versionString;
	}

}
