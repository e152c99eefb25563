package com.lanrodex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file found at directory/fileName, relative to the working directory.
 */
public class PropertyFileLocator {

	private File file;

	public PropertyFileLocator(String directory, String fileName) {
		// A relative directory is resolved against the working directory each time getProperties
		// opens the file.
		file = new File(directory, fileName);
	}

	public Properties getProperties() throws IOException {
		Properties props = new Properties();
		// A missing file throws FileNotFoundException; the stream is closed either way.
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props;
	}

}
