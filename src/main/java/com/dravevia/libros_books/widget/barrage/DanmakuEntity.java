/*
 * Plain holder for one bullet comment; of its fields only the text and the source ReadingRecord
 * have getters, so the id, type, avatar and nickname are set but never read by this class.
 */
package com.dravevia.libros_books.widget.barrage;

import com.dravevia.libros_books.net.res.ReadingRecord;

/**
 * One bullet comment: its text and the chapter comment it comes from.
 */
public class DanmakuEntity {
    private String danmakuId;
    private int type;
    private String text;
    private String avatar;
    private String nickname;
    /**
     * Returned unchanged by getCommentBean, and the whole entity is what DanMuView hands to its
     * click listener.
     */
    private ReadingRecord commentBean;

    public void setDanmakuId(String danmakuId) {
        this.danmakuId = danmakuId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ReadingRecord getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(ReadingRecord commentBean) {
        this.commentBean = commentBean;
    }
}
