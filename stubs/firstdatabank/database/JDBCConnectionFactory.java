/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 */
package firstdatabank.database;

import java.sql.Connection;
import java.sql.SQLException;

public interface JDBCConnectionFactory {

	Connection getConnection() throws SQLException;

	void returnConnection(Connection conn) throws SQLException;

}
