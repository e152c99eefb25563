/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 * It runs queries for real over JDBC; the debugging, pool size and load limit settings are unused.
 */
package firstdatabank.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Deque;

public class FDBDataManager {

	private JDBCConnectionFactory factory;

	/**
	 * Connects through DriverManager; with pooling, a given-back connection is kept for the next query.
	 */
	public FDBDataManager(String driver, String url, String user, String password, boolean debugging,
			boolean pooling, int poolSize, int loadLimit, Object unused) throws FDBSQLException {
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new FDBSQLException(e);
		}
		Deque<Connection> idle = new ArrayDeque<>();
		factory = new JDBCConnectionFactory() {
			public synchronized Connection getConnection() throws SQLException {
				Connection conn = idle.poll();
				return conn != null ? conn : DriverManager.getConnection(url, user, password);
			}

			public synchronized void returnConnection(Connection conn) throws SQLException {
				if (pooling) {
					idle.push(conn);
				} else {
					conn.close();
				}
			}
		};
	}

	private FDBDataManager(JDBCConnectionFactory factory) {
		this.factory = factory;
	}

	public static FDBDataManager getInstanceUsingFactory(JDBCConnectionFactory factory) {
		return new FDBDataManager(factory);
	}

	public FDBRowSet executeQuery(FDBSQLQuery query) throws FDBSQLException {
		try {
			Connection conn = factory.getConnection();
			try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(query.sql)) {
				return new FDBRowSet(rs);
			} finally {
				factory.returnConnection(conn);
			}
		} catch (SQLException e) {
			throw new FDBSQLException(e);
		}
	}

}
