/*
 * Checked exception signalling a callback url without a usable token or verifier.
 */
package com.belnerex.socialhelpers.twitter.exception;

public class ParseCallbackException extends Exception {
	
	public ParseCallbackException() {
		super();
	}
	
	public ParseCallbackException(String msg) {
		super(msg);
	}

}
