/*
 * Names the server roles and their numeric ids, which ServerHostManager matches against ServerHost
 * types; the ids are not contiguous.
 */
package com.dravevia.libros_books.net;

public enum ServerType {
    LOGIN(0), MAIN(1), FRIEND(2), PUSH(3),
    PUSH_CENTER(4), FILE(5), GATE(6),
    CLIENT_LOG(11), RESOURCE(13), DATA_BASE_MGR(19), WEB_MANAGER(20), DNS(21), SMS(22), WEB(23);

    public int type;

    ServerType(int type) {
        this.type = type;
    }
}
