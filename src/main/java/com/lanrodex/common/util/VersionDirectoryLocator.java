package com.lanrodex.common.util;

import com.lanrodex.common.type.IsASoftwareVersion;
import com.lanrodex.common.type.SoftwareVersionException;

import java.io.File;
import java.util.Comparator;

/**
 * Finds, under a base directory, the folder of the newest version that is not newer than the
 * current one.
 */
public abstract class VersionDirectoryLocator {

	/**
	 * For example, 2009.5.0 sorts after 2009.3.9 and before 2009.8.0.
	 */
	private static final Comparator<IsASoftwareVersion> ORDER = Comparator
			.comparingInt(IsASoftwareVersion::getMajor)
			.thenComparingInt(IsASoftwareVersion::getMinor)
			.thenComparingInt(IsASoftwareVersion::getRevision);

	private String baseDir;

	public VersionDirectoryLocator(String baseDir) {
		this.baseDir = baseDir;
	}

	public abstract IsASoftwareVersion getCurrentVersion() throws SoftwareVersionException;

	protected abstract boolean isVersionDirectory(String name);

	protected abstract IsASoftwareVersion newInstance(String v) throws SoftwareVersionException;

	/**
	 * @return the folder whose version is the newest not newer than getCurrentVersion(), or null
	 */
	public File getVersionDirectory() throws SoftwareVersionException {
		IsASoftwareVersion current = getCurrentVersion();
		File found = null;
		IsASoftwareVersion foundVersion = null;
		// listFiles gives null when baseDir is missing or not a directory; the loop then ends at
		// once and null is returned.
		File[] dirs = new File(baseDir).listFiles(File::isDirectory);
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			if (isVersionDirectory(dirs[i].getName())) {
				// A name that isVersionDirectory accepts but newInstance rejects throws out of the
				// whole search.
				IsASoftwareVersion version = newInstance(dirs[i].getName());
				// On a tie such as "2009.5" and "2009.05", the folder listed first is kept, since
				// equal is not greater.
				if (ORDER.compare(version, current) <= 0
						&& (foundVersion == null || ORDER.compare(version, foundVersion) > 0)) {
					found = dirs[i];
					foundVersion = version;
				}
			}
		}
		return found;
	}

}
