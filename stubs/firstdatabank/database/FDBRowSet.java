/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 */
package firstdatabank.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a query, read in full before its connection is given back.
 */
public class FDBRowSet {

	private Iterator<FDBFields> rows;
	private FDBFields fields;

	FDBRowSet(ResultSet rs) throws SQLException {
		List<FDBFields> list = new ArrayList<>();
		while (rs.next()) {
			list.add(new FDBFields(rs));
		}
		rows = list.iterator();
	}

	public boolean next() {
		fields = rows.hasNext() ? rows.next() : null;
		return fields != null;
	}

	public FDBFields getFields() {
		return fields;
	}

	/**
	 * Holds no connection, so there is nothing to free.
	 */
	public void close() {
	}

}
