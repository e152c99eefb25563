/*
 * Prints the connector's framework version and issue date, the locator's current version and the
 * version folder chosen under args[0], then each further argument with its formatted NDC.
 */
package com.lanrodex.fdb.framework.database;

/**
 * The README's example: java FrameworkExample versionBaseDir [ndc ...]
 */
public class FrameworkExample {

	public static void main(String[] args) throws Exception {
		FrameworkConnector connector = FrameworkConnector.getInstance();
		FDBFrameworkVersionDirectoryLocator locator = new FDBFrameworkVersionDirectoryLocator(args[0]);
		System.out.println("framework version: " + connector.getFrameworkVersion());
		System.out.println("issue date: " + connector.getFrameworkIssueDate());
		System.out.println("current version: " + locator.getCurrentVersion());
		System.out.println("version directory: " + locator.getVersionDirectory());
		// Starts at 1 because args[0] is the base directory.
		for (int i = 1; i < args.length; i++) {
			System.out.println(args[i] + " -> " + connector.formatNDC(args[i]));
		}
	}

}
