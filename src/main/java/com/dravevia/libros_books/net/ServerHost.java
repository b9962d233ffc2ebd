package com.dravevia.libros_books.net;

/**
 * One server of the list that ServerHostManager keeps: its type (ServerType.type), the address and port of its
 * socket, and the base URL of its HTTP service.
 */
public class ServerHost {
    private int type;
    private String ip = "";
    private int port;
    private String url = "";

    public int getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
