package com.lanrodex.common.database;

import com.lanrodex.common.util.PropertyFileLocator;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * A pool of JDBC connections set up from the jdbc.driver, jdbc.url, jdbc.user and jdbc.password
 * keys of a properties file. Closing a lent connection gives it back to the pool.
 */
public abstract class AbstractJDBCPooledConnection {

	/**
	 * dbcp2 builds the pool on the first getConnection, so a wrong driver, URL or password fails
	 * there, not in this constructor.
	 */
	private BasicDataSource dataSource = new BasicDataSource();

	/**
	 * @param poolName the name callers know the pool by; the dbcp2 pool itself keeps no name
	 */
	protected AbstractJDBCPooledConnection(String directory, String propertiesFile, String poolName)
			throws SQLException {
		try {
			Properties props = new PropertyFileLocator(directory, propertiesFile).getProperties();
			dataSource.setDriverClassName(props.getProperty("jdbc.driver"));
			dataSource.setUrl(props.getProperty("jdbc.url"));
			dataSource.setUsername(props.getProperty("jdbc.user"));
			dataSource.setPassword(props.getProperty("jdbc.password"));
		} catch (IOException e) {
			// A missing or unreadable properties file becomes an SQLException, the only checked
			// type this constructor throws.
			throw new SQLException(e);
		}
	}

	public Connection getConnection() throws SQLException {
		return dataSource.getConnection();
	}

}
