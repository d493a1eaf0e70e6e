// Stand-in for the ML wrapper host's API, which cannot be had: the status of a failed request.
package com.norvatia.ml.wrapper.exception;

public enum StatusCode {
	BAD_REQUEST
}
