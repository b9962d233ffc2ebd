/*
 * Carries a reply status code that was not in the request's successCodes; ResultObserver passes
 * getCode() to onFailure.
 */
package com.dravevia.libros_books.net.call;

public class ServerException extends Exception {

	private int code;

	public ServerException(int code) {
		super();
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
