// Stand-in for the ML wrapper host's API, which cannot be had: the exception a plug-in reports to the host.
package com.norvatia.ml.wrapper.exception;

public class MLException extends Exception {

	public MLException(StatusCode statusCode, String message, Throwable cause) {
		super(statusCode + ": " + message, cause);
	}
}
