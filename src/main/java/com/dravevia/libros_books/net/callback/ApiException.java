/*
 * Carries a numeric error code and a message. The message is also the exception message, and the
 * no-argument form leaves code 0 and msg null.
 */
package com.dravevia.libros_books.net.callback;

public class ApiException extends Exception {

    int code;
    String msg;

    public ApiException() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
