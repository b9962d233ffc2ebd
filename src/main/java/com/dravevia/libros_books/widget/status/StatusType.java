/*
 * Lists display states, each carrying string and image resource ids for its empty view and a
 * button label id, 0 where none is given.
 */
package com.dravevia.libros_books.widget.status;

import com.dravevia.bookista.R;

public enum StatusType {
    SUCCESS, LOADING,// 默认值
    ERROR(R.string.net_failed,R.mipmap.state_net_error,R.string.retry),// 错误(网络错误)
    NO_NETWORK(R.string.net_break_off,R.mipmap.state_net_error,R.string.reset),// 无网络连接
    EMPTY(R.string.empty,R.mipmap.state_empty,0),// 数据为空
    COMMENT_EMPTY(R.string.empty_comment,R.mipmap.state_empty,0),// 数据为空(评论为空)
    EMPTY_DOWNLOAD(R.string.empty_download,R.mipmap.state_empty_book,0),// 数据为空(下载为空)
    EMPTY_SEARCH_BOOK(R.string.empty_search_book,R.mipmap.state_empty_book,0),// 数据为空(搜索书为空)
    EMPTY_SEARCH_AUTHOR(R.string.empty_search_author,R.mipmap.state_empty_book,0),// 数据为空(搜索作者为空)
    NOTICE_EMPTY(R.string.empty_notice,R.mipmap.state_empty,0),// 数据为空(消息为空)
    EMPTY_POST(R.string.tip_empty_post,R.mipmap.ic_empty_follow,R.string.follow_recommend),
    EMPTY_FOLLOW(R.string.tip_empty_follow,R.mipmap.ic_empty_follow,R.string.follow_recommend),
    EMPTY_WRITING(R.string.empty,R.mipmap.state_empty_writing,0),
    NO_PERMISSIONS(R.string.no_permissions,R.mipmap.state_empty,0);


    /**
     * Neither constructor sets this, so it starts at 0.
     */
    public int loadingTxt;

    public int emptyTxt;

    public int emptyImg;

    public int emptyBtn;

    StatusType(int emptyTxt, int emptyImg, int emptyBtn) {
        this.emptyTxt = emptyTxt;
        this.emptyImg = emptyImg;
        this.emptyBtn = emptyBtn;
    }

    /**
     * SUCCESS and LOADING use this, leaving all four resource fields at 0.
     */
    StatusType(){}

}
