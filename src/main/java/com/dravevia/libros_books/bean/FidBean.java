/*
 * Plain serializable holder for a count and four strings (fid and three URLs), read and written
 * only through its getters and setters.
 */
package com.dravevia.libros_books.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FidBean implements Serializable {
    /**
     * count defaults to 0 and the strings to null, since none of them is initialized.
     */
    private int count;
    private String fid;
    private String publicUrl;
    private String upLoadUrl;
    private String url;

    public int getCount() {
        return this.count;
    }

    public String getFid() {
        return this.fid;
    }

    public String getPublicUrl() {
        return this.publicUrl;
    }

    public String getUpLoadUrl() {
        return this.upLoadUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
