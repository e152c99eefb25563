/*
 * Runs the connector's inherited tests plus checks on singleton creation, the version and
 * issue-date lookups, and the factory-backed data manager, all against the fdb_version table that
 * setRows rewrites. Tests share that table and the singleton, so each sets the rows it needs
 * before reading.
 */
package com.lanrodex.fdb.framework.database;

import com.lanrodex.fdb.framework.database.exception.FrameworkConnectionException;

import firstdatabank.database.FDBDataManager;
import firstdatabank.database.FDBRowSet;
import firstdatabank.database.FDBSQLQuery;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs TestFrameworkConnector, and the tests that read fdb_version on the H2 stand-in.
 */
public class FrameworkConnectorTest extends FrameworkConnector.TestFrameworkConnector {

	/**
	 * Empties fdb_version, then puts in one row for each issue date, keys "k0", "k1", ...
	 */
	static void setRows(String... issueDates) throws Exception {
		try (Connection conn = new FDBConnectionFactoryImpl().getConnection()) {
			conn.createStatement().execute("delete from fdb_version");
			PreparedStatement insert = conn.prepareStatement("insert into fdb_version values (?, ?, ?, ?)");
			// The four placeholders fill version key, db version, build version and issue date in
			// that order, as the expected string in testVersionAndIssueDate shows.
			for (int i = 0; i < issueDates.length; i++) {
				insert.setString(1, "k" + i);
				insert.setString(2, "d" + i);
				insert.setString(3, "b" + i);
				insert.setString(4, issueDates[i]);
				insert.executeUpdate();
			}
		}
	}

	@Test(expectedExceptions = FrameworkConnectionException.class)
	public void testNDCWithTwoPartsThrows() throws FrameworkConnectionException {
		FrameworkConnector.getInstance().convertNDCToFormattedNDC("1-2-");
	}

	@Test
	public void testConcurrentFirstCallsShareOneInstance() throws Exception {
		// Clears the private static singleton by reflection so getInstance has to build it again
		// under contention.
		Field instance = FrameworkConnector.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// All 32 threads wait on this latch so their first getInstance calls start together; the
		// set keeps one entry per distinct instance, so size 1 means no thread built a second one.
		CountDownLatch start = new CountDownLatch(1);
		Set<FrameworkConnector> built = ConcurrentHashMap.newKeySet();
		Thread[] threads = new Thread[32];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(() -> {
				try {
					start.await();
					built.add(FrameworkConnector.getInstance());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			threads[i].start();
		}
		start.countDown();
		for (Thread thread : threads) {
			thread.join();
		}
		Assert.assertEquals(built.size(), 1);
	}

	@Test
	public void testVersionAndIssueDate() throws Exception {
		FrameworkConnector connector = FrameworkConnector.getInstance();
		setRows();
		// With no rows both lookups give null.
		Assert.assertNull(connector.getFrameworkVersion());
		Assert.assertNull(connector.getFrameworkIssueDate());
		// With two rows, the row keyed k1 with the later date is the one reported.
		setRows("20090101", "20090507");
		Assert.assertEquals(connector.getFrameworkVersion(),
				"versionkey: k1, dbversion: d1, buildversion: b1, issuedate: 20090507");
		Assert.assertEquals(connector.getFrameworkIssueDate(), "20090507");
	}

	@Test
	public void testFactoryModeReadsAndReturnsConnections() throws Exception {
		setRows("20090507");
		FDBConnectionFactoryImpl factory = new FDBConnectionFactoryImpl();
		FDBRowSet rs = FDBDataManager.getInstanceUsingFactory(factory)
				.executeQuery(new FDBSQLQuery("select * from fdb_version"));
		Assert.assertTrue(rs.next());
		Assert.assertEquals(rs.getFields().getString("issuedate"), "20090507");
		Connection conn = factory.getConnection();
		// Giving a connection back to this factory closes it, as the assertion checks.
		factory.returnConnection(conn);
		Assert.assertTrue(conn.isClosed());
	}

	@Test(expectedExceptions = SQLException.class)
	public void testFactoryWithoutPropertiesFileThrows() throws SQLException {
		// A missing properties file must make construction fail with SQLException.
		new FDBConnectionFactoryImpl("config", "missing.properties");
	}

}
