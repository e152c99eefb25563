/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 */
package firstdatabank.database;

public class FDBSQLQuery {

	final String sql;

	public FDBSQLQuery(String sql) {
		this.sql = sql;
	}

}
