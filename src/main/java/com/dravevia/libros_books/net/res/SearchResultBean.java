/*
 * Carries search results as a BookBean list and a UserBean list, plus an int code and a message.
 */
package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBean {
    /**
     * The books list has no setter and is filled through getBooks. The users list can be replaced,
     * so setUsers(null) makes getUsers return null, while nothing here can null books.
     */
    private List<BookBean> books = new ArrayList<>();
    private List<UserBean> users = new ArrayList<>();
    private int code;
    private String message;

    public List<UserBean> getUsers() {
        return users;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
