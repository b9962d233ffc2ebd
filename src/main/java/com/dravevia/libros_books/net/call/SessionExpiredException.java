/*
 * Thrown by NetClient when a reply status code is 100; ResultObserver then logs out and opens the
 * login screen.
 */
package com.dravevia.libros_books.net.call;

public class SessionExpiredException extends Exception {

	public SessionExpiredException() {
		super();
	}

}
