/*
 * Supplies JDBC connections to the FDB data manager from the pooled base class, set up from
 * config/fdb-framework-connection.properties under the pool URL jdbc:jdc:fdbpool;
 * FrameworkConnector uses it when native FDB pooling is switched off.
 */
package com.lanrodex.fdb.framework.database;

import com.lanrodex.common.database.AbstractJDBCPooledConnection;

import firstdatabank.database.JDBCConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;

public class FDBConnectionFactoryImpl extends AbstractJDBCPooledConnection implements JDBCConnectionFactory {

	public FDBConnectionFactoryImpl() throws SQLException {
		this("config", "fdb-framework-connection.properties");
	}

	protected FDBConnectionFactoryImpl(String directory, String propertiesFile) throws SQLException {
		super(directory, propertiesFile, "jdbc:jdc:fdbpool");
	}

	@Override
	public Connection getConnection() throws SQLException {
		return super.getConnection();
	}

	/**
	 * Handing a connection back only closes it.
	 */
	public void returnConnection(Connection conn) throws SQLException {
		conn.close();
	}

}
