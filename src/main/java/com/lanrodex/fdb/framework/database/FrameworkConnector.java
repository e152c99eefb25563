/*
 * Gives shared access to the FDB framework database through one FDBDataManager, plus helpers that
 * normalize NDC codes. The constructor reads config/fdb-framework-connection.properties. It either
 * builds the manager from explicit JDBC and pool settings or wraps FDBConnectionFactoryImpl,
 * depending on use.native.fdb.pooling. Callers get the single instance from getInstance and then
 * read fdb_version for version text or the issue date. formatNDC decides which hyphenated shapes
 * need padding, and convertNDCToFormattedNDC pads each part to 5-4-2 digits with addZeroes. The
 * nested TestNG class reaches these helpers through getInstance, so it builds the full connector
 * first.
 */
package com.lanrodex.fdb.framework.database;

import com.lanrodex.common.util.PropertyFileLocator;
import com.lanrodex.fdb.framework.database.exception.FrameworkConnectionException;

import firstdatabank.database.FDBDataManager;
import firstdatabank.database.FDBFields;
import firstdatabank.database.FDBRowSet;
import firstdatabank.database.FDBSQLException;
import firstdatabank.database.FDBSQLQuery;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * FrameworkConnector provides low level access to the FDB framework database.
 * It hides the details of pooling.
 */
public class FrameworkConnector { 
	private Logger logger = Logger.getLogger(FrameworkConnector.class);

	/**
	 * Created lazily by getInstance and assigned only after the constructor succeeds, so a failed
	 * construction leaves it null and the next call tries again.
	 */
	private static FrameworkConnector _instance = null;

	private FDBDataManager fdbDataManager = null;
	private String jdbcDriver = null;
	private String jdbcURL = null;
	private String jdbcUser = null;
	private String jdbcPassword = null;
	/**
	 * These defaults are replaced only on the native pooling branch; on the factory branch they
	 * keep these values and toString reports them.
	 */
	private boolean fdbDebugging = false;
	private boolean fdbUsePooling = true;
	private int fdbPoolSize = 8;
	private int fdbLoadLimit = 8;
	

	private FrameworkConnector() throws FrameworkConnectionException {
		try {
			Properties props = new PropertyFileLocator("config",
					"fdb-framework-connection.properties").getProperties();
			// Any value other than "true", ignoring case, chooses the connection factory branch
			// instead.
			if (props.getProperty("use.native.fdb.pooling", "true")
					.equalsIgnoreCase("true")) {
				jdbcDriver = props.getProperty("jdbc.driver");
				jdbcURL = props.getProperty("jdbc.url");
				jdbcUser = props.getProperty("jdbc.user");
				jdbcPassword = props.getProperty("jdbc.password");
				// A Boolean built from text is true only for "true", ignoring case, so any other
				// text means false.
				fdbDebugging = new Boolean(props.getProperty("fdb.debugging",
						"false"));
				fdbUsePooling = new Boolean(props
						.getProperty("fdb.pooling", "true"));
				fdbPoolSize = new Integer(props.getProperty("fdb.poolsize", "8"));
				fdbLoadLimit = new Integer(props.getProperty("fdb.loadlimit", "8"));
				// toString leaves out the password.
				logger.debug("properties loaded.  " + this.toString());
				fdbDataManager = new FDBDataManager(jdbcDriver, jdbcURL,
						jdbcUser, jdbcPassword, fdbDebugging, fdbUsePooling,
						fdbPoolSize, fdbLoadLimit, null);
			} else {
				// On this branch the JDBC fields stay null and pool settings come from the
				// factory's own configuration.
				fdbDataManager = FDBDataManager
						.getInstanceUsingFactory(new FDBConnectionFactoryImpl());
			}

		} catch (IOException e) {
			throw new FrameworkConnectionException(e);
		} catch (SQLException e) {
			throw new FrameworkConnectionException(e);
		}
	}

	/**
	 * Returns an instance of FrameworkConnector.  This object
	 * provides low level access to the FDB framework database.
	 * It hides the details of pooling.
	 * 
	 * @return FrameworkConnector
	 * @throws FrameworkConnectionException
	 */
	public static synchronized FrameworkConnector getInstance() throws FrameworkConnectionException {
		// Because the method is synchronized, concurrent first calls still construct only one
		// connector.
		if (_instance == null) {
			_instance = new FrameworkConnector();
		}
		return _instance;
	}

	public FDBDataManager getFDBDataManager() {
		return fdbDataManager;
	}

	public String getFrameworkVersion() throws FDBSQLException {
		String version = null;
		FDBRowSet rs = null;
		try {
			FDBSQLQuery query = new FDBSQLQuery("select * from fdb_version");
			rs = fdbDataManager.executeQuery(query);
			 // Every row of fdb_version is read, but each one overwrites the string, so only the
			 // last row counts; an empty table returns null.
			 while (rs.next()) {
				 FDBFields flds = rs.getFields();
				 version = "versionkey: " + flds.getString("versionkey") + ", " 
				 		 + "dbversion: " + flds.getString("dbversion") + ", " 
						 + "buildversion: "  + flds.getString("buildversion") + ", " 
						 + "issuedate: "   + flds.getString("issuedate");
				 }
		}
		finally {
			// The row set is closed even when reading a field throws.
			if (rs != null) {
				rs.close();
			}			
		}
		return version;
	}

	public String getFrameworkIssueDate() throws FDBSQLException {
		String issueDate = null;
		FDBRowSet rs = null;
		try {
			FDBSQLQuery query = new FDBSQLQuery("select * from fdb_version");
			rs = fdbDataManager.executeQuery(query);
			 // As in getFrameworkVersion, the last row wins and an empty table gives null.
			 while (rs.next()) {
				 FDBFields flds = rs.getFields();
				 issueDate = flds.getString("issuedate");
				 }
		}
		finally {
			if (rs != null) {
				rs.close();
			}			
		}
		return issueDate;
	}


	/**
	 * This method accepts a formatted or normal NDC number
	 * and converts it into formatted NDC number 
	 * 
	 * e.g. 
	 * ndc = "0006-0110-93" will result in "00006-0110-93"
	 * 
	 * @param ndc
	 * @return formattedNDC
	 * @throws FrameworkConnectionException
	 */
	public String formatNDC(String ndc) throws FrameworkConnectionException {
		// Input matching none of the shapes below is returned unchanged.
		String formattedNDC = ndc;
		// The three padded shapes map as "0006-0110-93" to "00006-0110-93", "49999-007-15" to
		// "49999-0007-15" and "54569-1648-5" to "54569-1648-05"; other lengths, such as 6-4-2, are
		// left alone.
		if (ndc.matches("^(\\d){5}-(\\d){4}-(\\d){2}$")) {
			// already a formatted NDC
			return formattedNDC;
		} else if (ndc.matches("^(\\d){4}-(\\d){4}-(\\d){2}$")) {
			return convertNDCToFormattedNDC(ndc);
		} else if (ndc.matches("^(\\d){5}-(\\d){3}-(\\d){2}$")) {
			return convertNDCToFormattedNDC(ndc);
		} else if (ndc.matches("^(\\d){5}-(\\d){4}-(\\d){1}$")) {
			return convertNDCToFormattedNDC(ndc);
		}

		return formattedNDC;
	}
	/**
	 * This method accepts a normal NDC number and converts it into a formatted
	 * NDC number e.g. ndc = "0006-0110-69" will result in
	 * "00006-0110-69"
	 * 
	 * @param ndc
	 * @return formattedNDC
	 * @throws FrameworkConnectionException
	 */ 
	public String convertNDCToFormattedNDC(String ndc) throws FrameworkConnectionException  {
		String formattedNDC = ndc;
		Integer [] partLengths = {5,4,2};
		// Only hyphenated input shorter than 13 characters is rebuilt; for example "1-2-3" becomes
		// "00001-0002-03".
		if (ndc.contains("-") && ndc.length() < 13) {
			String [] parts = ndc.split("-");
			// split drops trailing empty strings, so "1-2-" yields two parts and throws here.
			if (parts.length != 3) {
				throw new FrameworkConnectionException("Don't know how to convert NDC (" + ndc + ") to formattedNDC");
			}
			formattedNDC = "";
			for (int i = 0; i < partLengths.length; i++) {
				if (i != 0) {
					formattedNDC = formattedNDC + '-';
				}
				// A part longer than its target gets no zeros and stays as it is, so "123456-1-2"
				// becomes "123456-0001-02".
				formattedNDC += addZeroes(partLengths[i] - parts[i].length()) + parts [i]; 
			}
			return formattedNDC;
		}
		return formattedNDC;
	}

	/**
	 * Builds a string of zeroes used as a prefix.
	 * 
	 * @param numberOfZeroes
	 * @return zeroes
	 */
	private String addZeroes(int numberOfZeroes) {
		String zeroes = "";
		// A zero or negative count gives an empty prefix.
		for (int i = 0; i < numberOfZeroes;i++) {
			zeroes += "0";
		}
		return zeroes;
	}
	
	public String toString() {
		return "loaded properties: " + jdbcDriver + ", " + jdbcURL + ", "
				+ jdbcUser + ", " + fdbDebugging + ", " + fdbUsePooling
				+ ", " + fdbPoolSize + ", " + fdbLoadLimit;
				
	}
	


	/**
	 * Each check calls getInstance, so the tests build the connector and its data manager first.
	 */
	public static class TestFrameworkConnector {
		@Test
		public void testConvertingRegularNDCToFormattedNDC() throws FrameworkConnectionException {
			Assert.assertEquals("00006-0110-68", FrameworkConnector.getInstance().convertNDCToFormattedNDC("0006-0110-68"));
			Assert.assertEquals("49999-0007-15", FrameworkConnector.getInstance().convertNDCToFormattedNDC("49999-007-15"));
			Assert.assertEquals("54569-1648-05", FrameworkConnector.getInstance().convertNDCToFormattedNDC("54569-1648-5"));
			Assert.assertEquals("00001-0002-03", FrameworkConnector.getInstance().convertNDCToFormattedNDC("1-2-3"));
		}
		@Test
		public void testNDCFormatter() throws FrameworkConnectionException {
			Assert.assertEquals("12345-1234-12", FrameworkConnector.getInstance().formatNDC("12345-1234-12"));
			Assert.assertEquals("00006-0110-68", FrameworkConnector.getInstance().formatNDC("00006-0110-68"));
			Assert.assertEquals("49999-0007-15", FrameworkConnector.getInstance().formatNDC("49999-007-15"));
			// This 6-4-2 input matches no padded shape, so it is printed unchanged.
			System.out.println(FrameworkConnector.getInstance().formatNDC("068158-0149-51"));
			Assert.assertEquals("54569-1648-05", FrameworkConnector.getInstance().formatNDC("54569-1648-5"));
			Assert.assertEquals("00001-0002-03", FrameworkConnector.getInstance().convertNDCToFormattedNDC("1-2-3"));
			
		}
	}

}
