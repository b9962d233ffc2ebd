/*
 * A serializable book record that carries book fields plus the author's account, nickname and
 * avatar, along with its own id. It converts to and from BookBean: the BookBean constructor copies
 * the shared fields in, and toBook copies them back out. id is not part of either conversion, so
 * it survives neither direction. Field initializers run before every constructor body, so the
 * defaults below apply unless a constructor overwrites them.
 */
package com.dravevia.libros_books.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DBookBean implements Serializable {
    /**
     * The fixed UID keeps stored or passed serialized forms readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1699100221512188333L;

    /**
     * Sets every field, including id, positionally. Several parameters are Strings next to each
     * other, so swapped arguments compile silently.
     */
    public DBookBean(Long id, Long bookId, String bookName, String bookCover, String classification, int classificationId, String classificationColor, String bookDesc, String account, String nickname, String cover) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCover = bookCover;
        this.classification = classification;
        this.classificationId = classificationId;
        this.classificationColor = classificationColor;
        this.bookDesc = bookDesc;
        this.account = account;
        this.nickname = nickname;
        this.cover = cover;
    }

    /**
     * Leaves the declared defaults: empty strings, color "#464646", classificationId 0, and null
     * id and bookId.
     */
    public DBookBean() {
    }

    /**
     * Copies everything from the BookBean except id, which stays null. The author nickname comes
     * from getNickName.
     */
    public DBookBean(BookBean bookBean) {
        this.account = bookBean.getAccount();
        this.bookCover = bookBean.getBookCover();
        this.bookDesc = bookBean.getBookDesc();
        this.bookId = bookBean.getBookId();
        this.bookName = bookBean.getBookName();
        this.classification = bookBean.getClassification();
        this.classificationColor = bookBean.getClassificationColor();
        this.classificationId = bookBean.getClassificationId();
        this.cover = bookBean.getCover();
        this.nickname = bookBean.getNickName();
    }
    public String getAccount() {
        return this.account;
    }
    public String getBookCover() {
        return this.bookCover;
    }
    public String getBookDesc() {
        return this.bookDesc;
    }
    /**
     * Boxed Long, so this is null on a no-arg instance unless set. Unboxing it would throw.
     */
    public Long getBookId() {
        return this.bookId;
    }
    public String getBookName() {
        return this.bookName;
    }
    public String getClassification() {
        return this.classification;
    }
    public String getClassificationColor() {
        return this.classificationColor;
    }
    public int getClassificationId() {
        return this.classificationId;
    }
    public String getCover() {
        return this.cover;
    }
    public Long getId() {
        return this.id;
    }
    public String getNickname() {
        return this.nickname;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }
    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }
    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public void setClassification(String classification) {
        this.classification = classification;
    }
    public void setClassificationColor(String classificationColor) {
        this.classificationColor = classificationColor;
    }
    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The mirror of the BookBean constructor. It builds a new BookBean from the current fields and
     * leaves out id.
     */
    public BookBean toBook(){
        BookBean bookBean = new BookBean();
        bookBean.setAccount(this.account);
        bookBean.setBookCover(this.bookCover);
        bookBean.setBookDesc(this.bookDesc);
        bookBean.setBookId(this.bookId);
        bookBean.setBookName(this.bookName);
        bookBean.setClassification(this.classification);
        bookBean.setClassificationId(this.classificationId);
        bookBean.setClassificationColor(this.classificationColor);
        bookBean.setCover(this.cover);
        bookBean.setNickName(this.nickname);

        return bookBean;
    }

    /**
     * Has no initializer and is set only by the full constructor or setId.
     */
    private Long id;
    // 书籍信息
    private Long bookId;
    private String bookName = "";// 书名
    private String bookCover = "";                                      // 封面图
    private String classification = "";                                        // 分类
    private int classificationId;
    /**
     * Default category color as a hex string, used when none is supplied.
     */
    private String classificationColor = "#464646";
    private String bookDesc = "";                                     // 简介
    // 作者信息
    private String account = "";// 作者账號
    private String nickname = "";// 作者昵称
    private String cover = "";// 作者头像
}
