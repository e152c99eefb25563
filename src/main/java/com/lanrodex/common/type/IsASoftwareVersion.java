package com.lanrodex.common.type;

/**
 * A version major.minor.revision; two versions are ordered by major, then minor, then revision.
 */
public interface IsASoftwareVersion {

	/**
	 * There is no compareTo here; callers compare these three values in this order.
	 */
	int getMajor();

	int getMinor();

	int getRevision();

}
