package com.briroza.ds.framework;

/**
 * An unchecked wrapper of a failure that the caller is not asked to handle.
 */
public class FWRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FWRuntimeException(Throwable cause) {
		super(cause);
	}
}
