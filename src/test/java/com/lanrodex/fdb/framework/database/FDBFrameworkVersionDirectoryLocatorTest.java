/*
 * Tests that FDBFrameworkVersionDirectoryLocator takes the current version from the fdb_version
 * table's issue date and picks the matching folder; each test first sets the rows through
 * FrameworkConnectorTest.setRows, so the tests share that table's state.
 */
package com.lanrodex.fdb.framework.database;

import com.lanrodex.common.type.SoftwareVersionException;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import org.testng.Assert;
import org.testng.annotations.Test;

public class FDBFrameworkVersionDirectoryLocatorTest {

	@Test
	public void testCurrentVersion() throws Exception {
		FDBFrameworkVersionDirectoryLocator locator = new FDBFrameworkVersionDirectoryLocator(".");
		FrameworkConnectorTest.setRows("20090507");
		// An issue date of "20090507" is expected to give version 2009.5.7 and date 2009-05-07.
		FDBFrameworkVersion version = (FDBFrameworkVersion) locator.getCurrentVersion();
		Assert.assertEquals(version.toString(), "2009.5.7");
		Assert.assertEquals(version.getIssueDate().toString(), "2009-05-07");
		FrameworkConnectorTest.setRows();
		// With no rows the current version falls back to 0.0.0 instead of throwing.
		Assert.assertEquals(locator.getCurrentVersion().toString(), "0.0.0");
		try (Connection conn = new FDBConnectionFactoryImpl().getConnection()) {
			conn.createStatement().execute("drop table fdb_version");
		}
		// the failed query also gives 0.0.0; the next new connection makes the table again
		Assert.assertEquals(locator.getCurrentVersion().toString(), "0.0.0");
	}

	@Test(expectedExceptions = SoftwareVersionException.class)
	public void testIssueDateOfOtherShapeThrows() throws Exception {
		// An issue date in another shape must make getCurrentVersion throw
		// SoftwareVersionException.
		FrameworkConnectorTest.setRows("2009-05-07");
		new FDBFrameworkVersionDirectoryLocator(".").getCurrentVersion();
	}

	@Test
	public void testVersionDirectory() throws Exception {
		File base = Files.createTempDirectory("versions").toFile();
		for (String name : new String[] { "2009.03", "2009.05", "2009.08", "notes" }) {
			new File(base, name).mkdir();
		}
		FrameworkConnectorTest.setRows("20090507");
		// With current version 2009.5.7, "2009.08" is newer and skipped, "2009.05" beats
		// "2009.03", and "notes" is expected to be passed over.
		Assert.assertEquals(new FDBFrameworkVersionDirectoryLocator(base.getPath()).getVersionDirectory(),
				new File(base, "2009.05"));
	}

}
