/*
 * Checked exception for failures in setting up or using the framework connection, holding either a
 * message or a wrapped cause.
 */
package com.lanrodex.fdb.framework.database.exception;

public class FrameworkConnectionException extends Exception {

	private static final long serialVersionUID = -1170427594228677932L;

	public FrameworkConnectionException(String msg) {
		super(msg);
	}

	public FrameworkConnectionException(Throwable reason) {
		super(reason);
	}

}
