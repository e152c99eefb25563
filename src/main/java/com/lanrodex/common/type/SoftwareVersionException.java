/*
 * Checked exception for text that is not a valid version, or wrapping another failure.
 */
package com.lanrodex.common.type;

public class SoftwareVersionException extends Exception {

	private static final long serialVersionUID = 1L;

	public SoftwareVersionException(String msg) {
		super(msg);
	}

	public SoftwareVersionException(Throwable reason) {
		super(reason);
	}

}
