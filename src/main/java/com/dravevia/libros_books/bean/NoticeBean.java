/*
 * A serializable notice record for a multi-type list. getItemType returns noticeType, so the
 * notice type also selects the item's view type. Most fields start with non-null defaults, but id
 * and noticeId start as null. The read flag can be reached through a public field and through
 * paired accessors that all touch the same value. A positional all-fields constructor sits beside
 * the no-arg one.
 */
package com.dravevia.libros_books.bean;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper multi-type adapter pick a
 * layout from getItemType.
 */
@Keep
public class NoticeBean implements MultiItemEntity, Serializable {
    /**
     * The fixed UID keeps serialized forms stable while the fields stay compatible.
     */
    private static final long serialVersionUID = -8074360986028905507L;
    private String account = "";// 账号
    private String activitiesid = "";// 活动id
    private String appicon = "";// 应用图标
    private String appname = "";// 应用名称
    private String begin = "";
    private String bookcover = "";// 图书封面图
    private Long bookid = 0L;// 图书编号
    private Long booklistid = 0L;// 书单编号
    private String bookname = "";// 图书名称
    private String chapter = "";// 章节名
    private Long chapterid = 0L;// 章节编号
    private String chaptername = "";// 章节名称
    private String content = "";// 消息内容
    private String cover = "";// 头像
    private int deletetype = 0;// 删除类型
    private String end = "";
    /**
     * Has no initializer, so it is null unless given through the full constructor or setId.
     */
    private Long id;
    private int isauthor = 0;// 是否作者
    /**
     * Public as well as accessible through getIsRead, isRead, setIsRead and setRead, all of which
     * touch this one field.
     */
    public boolean isRead = false;// 是否已读
    private int lovetype = 0;// 点赞类型
    private String messageboardid = "";// 讨论区编号
    private String mycontent = "";// 自己的评论内容
    private String nickname = "";// 昵称
    /**
     * Also null by default, unlike most of the other Long fields here, which start at 0L.
     */
    private Long noticeId;// 通知编号
    /**
     * Doubles as the adapter view type through getItemType, so its values must match the layouts
     * the adapter registers.
     */
    private int noticeType = 0;// 消息类型
    private Long paragraph = 0L;// 段落编号
    /**
     * Starts at 0L and can be set through the full constructor or setReadTime.
     */
    private Long readTime = 0L;
    private Long replyid = 0L;// 回复id
    /**
     * Stored as text with default "0", not as a number.
     */
    private String score = "0";// 分数
    private String slogan = "";// 应用口号
    private String tarnickname = "";// 目标昵称
    /**
     * Also text with default "0". No parsing happens in this class.
     */
    private String time = "0";
    private String title = "";// 标题
    private Long typeid = 0L;
    private String url = "";
    private String userAccount = "";// 用户账号

    /**
     * Sets all thirty-six fields positionally, in an order unlike the declarations. Many
     * neighbouring parameters share a type, such as Long ids or Strings, so a swapped argument
     * compiles and silently stores the wrong value.
     */
    public NoticeBean(Long id,Long noticeId,int noticeType,String userAccount,Long bookid,String bookname,String bookcover,String account,String nickname,String cover,Long chapterid,String chapter,String content,String time,String appname,String appicon,String url,String slogan,Long replyid,boolean isRead,String messageboardid,int lovetype,Long typeid,int deletetype,String score,String title,String begin,String end,String activitiesid,Long paragraph,String mycontent,String tarnickname,Long readTime,String chaptername,int isauthor,Long booklistid) {
        this.id = id;
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.userAccount = userAccount;
        this.bookid = bookid;
        this.bookname = bookname;
        this.bookcover = bookcover;
        this.account = account;
        this.nickname = nickname;
        this.cover = cover;
        this.chapterid = chapterid;
        this.chapter = chapter;
        this.content = content;
        this.time = time;
        this.appname = appname;
        this.appicon = appicon;
        this.url = url;
        this.slogan = slogan;
        this.replyid = replyid;
        this.isRead = isRead;
        this.messageboardid = messageboardid;
        this.lovetype = lovetype;
        this.typeid = typeid;
        this.deletetype = deletetype;
        this.score = score;
        this.title = title;
        this.begin = begin;
        this.end = end;
        this.activitiesid = activitiesid;
        this.paragraph = paragraph;
        this.mycontent = mycontent;
        this.tarnickname = tarnickname;
        this.readTime = readTime;
        this.chaptername = chaptername;
        this.isauthor = isauthor;
        this.booklistid = booklistid;
    }

    /**
     * Keeps every declared default, so id and noticeId stay null.
     */
    public NoticeBean() {
    }


    public String getAccount() {
        return this.account;
    }

    public String getActivitiesid() {
        return this.activitiesid;
    }

    public String getAppicon() {
        return this.appicon;
    }

    public String getAppname() {
        return this.appname;
    }

    public String getBegin() {
        return this.begin;
    }

    public String getBookcover() {
        return this.bookcover;
    }

    public Long getBookid() {
        return this.bookid;
    }

    public Long getBooklistid() {
        return this.booklistid;
    }

    public String getBookname() {
        return this.bookname;
    }

    public String getChapter() {
        return this.chapter;
    }

    public Long getChapterid() {
        return this.chapterid;
    }

    public String getChaptername() {
        return this.chaptername;
    }

    public String getContent() {
        return this.content;
    }

    public String getCover() {
        return this.cover;
    }

    public int getDeletetype() {
        return this.deletetype;
    }

    public String getEnd() {
        return this.end;
    }

    /**
     * Boxed, so this may be null, for example on a no-arg instance, and unboxing it would throw.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Returns the same field as isRead, and exists beside it as a getIsRead accessor.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public int getIsauthor() {
        return this.isauthor;
    }

    @Override
    public int getItemType() {
        return noticeType;
    }

    public int getLovetype() {
        return this.lovetype;
    }

    public String getMessageboardid() {
        return this.messageboardid;
    }

    public String getMycontent() {
        return this.mycontent;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * May be null on a no-arg instance, like getId.
     */
    public Long getNoticeId() {
        return this.noticeId;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public Long getParagraph() {
        return this.paragraph;
    }

    public Long getReadTime() {
        return this.readTime;
    }

    public Long getReplyid() {
        return this.replyid;
    }

    public String getScore() {
        return this.score;
    }

    public String getSlogan() {
        return this.slogan;
    }

    public String getTarnickname() {
        return this.tarnickname;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public Long getTypeid() {
        return this.typeid;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    /**
     * Same value as getIsRead and the public isRead field.
     */
    public boolean isRead() {
        return this.isRead;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActivitiesid(String activitiesid) {
        this.activitiesid = activitiesid;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setBookcover(String bookcover) {
        this.bookcover = bookcover;
    }

    public void setBookid(Long bookid) {
        this.bookid = bookid;
    }

    public void setBooklistid(Long booklistid) {
        this.booklistid = booklistid;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setChapterid(Long chapterid) {
        this.chapterid = chapterid;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDeletetype(int deletetype) {
        this.deletetype = deletetype;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes the same field as setRead, so either one may be used.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setIsauthor(int isauthor) {
        this.isauthor = isauthor;
    }

    public void setLovetype(int lovetype) {
        this.lovetype = lovetype;
    }

    public void setMessageboardid(String messageboardid) {
        this.messageboardid = messageboardid;
    }

    public void setMycontent(String mycontent) {
        this.mycontent = mycontent;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    /**
     * Changing this also changes getItemType, so an item already shown may need rebinding with a
     * different layout.
     */
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setParagraph(Long paragraph) {
        this.paragraph = paragraph;
    }

    /**
     * The second setter for the read flag, identical in effect to setIsRead.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public void setReplyid(Long replyid) {
        this.replyid = replyid;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTarnickname(String tarnickname) {
        this.tarnickname = tarnickname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(Long typeid) {
        this.typeid = typeid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

}
