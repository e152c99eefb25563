/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 */
package firstdatabank.database;

public class FDBSQLException extends java.sql.SQLException {

	private static final long serialVersionUID = 1L;

	public FDBSQLException(Throwable reason) {
		super(reason);
	}

}
