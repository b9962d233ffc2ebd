package com.dravevia.libros_books.bean;

/**
 * A JSON reply of the HTTP hosts: whether the call succeeded and, when it did not, why.
 */
public class BaseBean {
    private boolean success;
    private String reason;

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }
}
