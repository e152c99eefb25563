/*
 * Stand-in for the vendor's framework API (not served by any registry): only what this library calls.
 */
package firstdatabank.database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/**
 * One row's values, by column name in any case.
 */
public class FDBFields {

	private Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	FDBFields(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			values.put(meta.getColumnLabel(i), rs.getString(i));
		}
	}

	public String getString(String column) {
		return values.get(column);
	}

}
