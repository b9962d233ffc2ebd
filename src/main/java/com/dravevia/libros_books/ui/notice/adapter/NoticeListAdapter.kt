/*
 * Binds notice rows of many kinds to their layouts in a multi-type list. The init block registers
 * each numeric item type with a layout, and several types share one layout; convert then branches
 * on the row's view type to fill that layout's views from a NoticeBean. Pictures are loaded
 * through ImageLoader and times are formatted through TimeUtils. Chapter labels come from the
 * chapter_pos string resource, with the chapter string parsed as a number. Rows are recycled, so
 * any view that a branch does not set keeps whatever an earlier item put there.
 */
package com.dravevia.libros_books.ui.notice.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.StringUtils
import com.dravevia.libros_books.util.TimeUtils
import com.willy.ratingbar.BaseRatingBar

/**
 * Desc:提醒中心适配器
 */
class NoticeListAdapter : BaseMultiItemQuickAdapter<NoticeBean, BaseViewHolder>(null) {
    /**
     * Type codes that share a layout must all find the same view ids, since convert reaches views
     * by id. For example, 4, 5, 11 and 16 all use item_notice_system, but 16 is filled by its own
     * branch.
     */
    init {
        addItemType(3, R.layout.item_notice_book_update)
        addItemType(26, R.layout.item_notice_book_update)
        addItemType(4, R.layout.item_notice_system)
        addItemType(5, R.layout.item_notice_system)
        addItemType(16, R.layout.item_notice_system)
        addItemType(11, R.layout.item_notice_system)
        addItemType(7, R.layout.item_notice_app)
        addItemType(8, R.layout.item_notice_comment_reply)
        addItemType(10, R.layout.item_notice_comment_reply)
        addItemType(19, R.layout.item_notice_comment_reply)
        addItemType(24, R.layout.item_notice_comment_reply)
        addItemType(21, R.layout.item_notice_comment_reply)
        addItemType(22, R.layout.item_notice_comment_reply)
        addItemType(23, R.layout.item_notice_comment_reply)
        addItemType(27, R.layout.item_notice_score)//我的评分 通知类型
        addItemType(14, R.layout.item_notice_like)
        addItemType(25, R.layout.item_notice_like_booklist)
        addItemType(13, R.layout.item_notice_review)
        addItemType(18, R.layout.item_notice_review)
        addItemType(17, R.layout.item_notice_review)
        addItemType(20, R.layout.item_notice_follow)
    }

    /**
     * Runs for each bound row. str is scratch text that a branch builds and writes to one view; it
     * stays empty when no sub-case matches.
     */
    override fun convert(helper: BaseViewHolder, item: NoticeBean) {
        var str: String = ""
        when (helper.itemViewType) {
            3 -> {
                ImageLoader.loadImage(
                        mContext,
                        item.bookcover,
                        helper.getView(R.id.iv_book_cover)
                )
                // chapter is a string parsed with toInt, so it must hold a whole number here.
                // Chapter "12" with chaptername "Abc" becomes the chapter_pos text for 12, then
                // two spaces, then "Abc".
                helper.setText(
                        R.id.tv_chapter,
                        StringUtils.getResStringWithArgs(R.string.chapter_pos, item.chapter.toInt()) + "  " + item.chaptername
                )
                        .setText(R.id.tv_book_name, "#" + item.bookname)

                // the time is shown unless readTime is exactly 0
                val isVisible = item.readTime != 0L
                // With setGone, true shows the view and false removes it from the layout.
                helper.setGone(
                        R.id.tv_time,
                        isVisible
                )
                // The relative time is set even when the view is hidden, and the !! makes a null
                // readTime throw here.
                helper.setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.readTime!!))
            }
            4,
            5,
            11 -> {
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))

                helper.setText(R.id.tv_content, item.content)

                // The launcher icon is set first as the default picture, and only type 11 replaces
                // it with the loaded cover.
                helper.getView<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_launcher_round)

                when (helper.itemViewType) {
                    4 -> str =
                            mContext.getString(R.string.notice_system)
                    5 -> str =
                            mContext.getString(R.string.msg_app_update)
                    11 -> {
                        ImageLoader.loadImage(mContext, item.cover, helper.getView(R.id.iv_photo))
                        str = mContext.getString(R.string.liuyan_board)
                    }
                }

                helper.setText(
                        R.id.tv_title,
                        str
                )

                if (helper.itemViewType == 5) {
                    helper.setText(
                            R.id.tv_title,
                            mContext.getString(R.string.msg_app_update)
                    )
                }
            }
            7 -> {
                // The recommend_app text is joined directly to content, with no separator added.
                helper.setText(
                        R.id.tv_content,
                        mContext.resources.getString(R.string.recommend_app) + item.content
                )
                        .setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_app_name, item.appname)
                        .setText(R.id.tv_app_slogan, item.slogan)
                ImageLoader.loadRoundedImage(
                        mContext,
                        item.appicon,
                        helper.getView(R.id.iv_app)
                )

            }
            8,
            10,
            19,
            21,
            22,
            23 -> {
                // This branch keys on noticeType, not on the view type. 8 and 21 label the row
                // with the book name, while 10, 19, 22 and 23 use the chapter number. Any other
                // noticeType leaves the label empty.
                when (item.noticeType) {
                    8,
                    21 -> str = "#" + item.bookname
                    10,
                    19,
                    22,
                    23 ->
                        str = "#" + com.dravevia.libros_books.util.StringUtils.getResStringWithArgs(
                                R.string.chapter_pos,
                                item.chapter.toInt()
                        )
                }
                helper.setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_book_name, str)
                        .setText(R.id.tv_nick_name, item.nickname)
                        .setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                ImageLoader.loadImage(
                        mContext,
                        item.cover,
                        helper.getView(R.id.iv_photo)
                )
            }
            // Review-result rows share one fill for time, content, book name, chapter and cover;
            // only the title text differs by type.
            13,
            18,
            17 -> {
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_content, item.content)
                        .setText(R.id.tv_book_name, item.bookname)
                // Cleared first so that a recycled row does not keep an earlier chapter. Chapter
                // "" or "0" leaves it blank, while "7" shows chapter 7 followed by two spaces and
                // the chapter name.
                helper.setText(R.id.tv_chapter, "")
                if (item.chapter.isNotEmpty()) {
                    if (item.chapter.toInt() > 0) {
                        helper.setText(
                                R.id.tv_chapter,
                                mContext.resources.getString(
                                        R.string.chapter_pos,
                                        item.chapter.toInt()
                                ) + "  " + item.chaptername
                        )
                    }
                }

                ImageLoader.loadRoundedImage(
                        mContext,
                        item.bookcover,
                        helper.getView(R.id.iv_book_cover)
                )

                when (helper.itemViewType) {
                    13 -> {
                        str = StringUtils.getResString(R.string.review_ok)
                    }
                    18 -> {
                        // deletetype picks the failure reason: 0 gives the chapter-down text and 1
                        // the reject-down text. Any other value falls back to the generic failure
                        // text.
                        when (item.deletetype) {
                            0 -> str =
                                    StringUtils.getResString(R.string.review_fail_chapter_down)
                            1 -> str =
                                    StringUtils.getResString(R.string.review_reject_down)
                            else -> {
                                str = StringUtils.getResString(R.string.review_fail)
                            }
                        }
                    }
                    17 -> {
                        str =
                                StringUtils.getResString(R.string.review_reject_chapter_change)
                    }
                }
                helper.setText(R.id.tv_title, str)
            }

            16 -> {
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_content, item.content)
                var info: Int = 0
                // info stays 0 for a deletetype outside 0 to 3, and then the title is not set at
                // all.
                when (item.deletetype) {
                    0 -> info = R.string.review_fail_chapter_down
                    1 -> info = R.string.msg_delete_type_1
                    2 -> info = R.string.msg_delete_type_2
                    3 -> info = R.string.msg_delete_type_3
                }
                if (info != 0) {
                    helper.setText(R.id.tv_title, mContext.resources.getString(info))
                }
            }
            //关注
            20 -> {
                helper.setText(R.id.tv_nick_name, item.nickname)
                        .setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setGone(R.id.view_new, !item.isRead)
                ImageLoader.loadImage(
                        mContext,
                        item.cover,
                        helper.getView(R.id.iv_photo)
                )
            }
            27 -> {
                ImageLoader.loadImage(mContext, item.cover, helper.getView(R.id.iv_photo))
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_nick_name, item.nickname)
                        .setText(R.id.tv_content, item.content)
                // score is converted to a Float to become the rating bar's value.
                helper.getView<BaseRatingBar>(R.id.rating_bar).rating = item.score.toFloat()
            }
            //我的点赞
            25 -> {
                ImageLoader.loadImage(mContext, item.cover, helper.getView(R.id.iv_photo))
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_name, item.nickname)
                        .setText(R.id.tv_from, "#" + item.title)
                // A positive replyid marks a like on a comment. Zero or a negative value gives the
                // book-list text instead.
                if (item.replyid > 0) {
                    helper.setText(R.id.tv_content, R.string.liked_your_comment)
                } else {
                    helper.setText(R.id.tv_content, R.string.liked_your_booklist)
                }
            }
            14 -> {
                ImageLoader.loadImage(mContext, item.cover, helper.getView(R.id.iv_photo))
                helper.setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                        .setText(R.id.tv_name, item.nickname)
                // lovetype selects what was liked: 0 a discussion, 1 a comment with a styled
                // chapter label, and 2 a rating, with the bar shown. Any other value sets none of
                // the content, source or rating bar.
                if (item.lovetype == 0) {
                    helper.setText(R.id.tv_content, R.string.liked_your_taolun)
                            .setGone(R.id.rating_bar, false)
                            .setText(R.id.tv_from, "#" + item.bookname)
                } else if (item.lovetype == 1) {
                    helper.setText(R.id.tv_content, R.string.liked_your_comment)
                            .setGone(R.id.rating_bar, false)
                    val tv = helper.getView<TextView>(R.id.tv_from)
                    // chapter is parsed with toLong, so it must be numeric. Both spans below cover
                    // the whole chapter text.
                    val chaterStr = mContext.getString(R.string.chapter_pos, item.chapter.toLong())

                    val sp = SpannableString(chaterStr)
                    val typefaceSpan = TypefaceSpan("sans-serif")

                    sp.setSpan(typefaceSpan, 0, chaterStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val colorCon = ForegroundColorSpan(ColorUtils.getColor(R.color.col_90))
                    sp.setSpan(colorCon, 0, chaterStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    // Setting the plain book name first and then appending the spanned text keeps
                    // the styling on the chapter part only. Bookname "Abc" with chapter "5" gives
                    // "#Abc", three spaces, then the styled chapter 5 label.
                    tv.text = "#" + item.bookname
                    tv.append("   ")
                    tv.append(sp)
                } else if (item.lovetype == 2) {
                    helper.setText(R.id.tv_content, R.string.liked_your_rating)
                            .setGone(R.id.rating_bar, true)
                            .setText(R.id.tv_from, "#" + item.bookname)
                    val ratingBar = helper.getView<BaseRatingBar>(R.id.rating_bar)
                    ratingBar.rating = item.score.toFloat()
                }
            }
            26 -> {
                ImageLoader.loadImage(
                        mContext,
                        item.cover,
                        helper.getView(R.id.iv_book_cover)
                )

                // Same show-unless-zero rule as type 3, but here title fills the chapter view and
                // content fills the book name view. The picture comes from cover rather than
                // bookcover.
                val isVisible = item.readTime != 0L
                helper.setText(R.id.tv_chapter, item.title)
                        .setText(R.id.tv_book_name, item.content)
                        .setGone(
                                R.id.tv_time,
                                isVisible
                        )
                // As in type 3, the !! throws if readTime is null.
                helper.setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.readTime!!))
            }
            24 -> {
                if (item.tarnickname.isNotEmpty()) {
                    // highlight the "@nickname" prefix
                    val atName = "@" + item.tarnickname
                    // The span covers only the @ and the nickname. Tarnickname "xy" with content
                    // "hi" gives "@xy:hi", where characters 0 to 3 are colored and ":hi" stays
                    // plain.
                    val sp = SpannableString(atName + ":" + item.content)
                    sp.setSpan(
                            ForegroundColorSpan(ColorUtils.getColor(R.color.col_at)),
                            0,
                            atName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    helper.setText(R.id.tv_content, sp)
                } else {
                    // With no target nickname, the content is shown without any prefix.
                    helper.setText(R.id.tv_content, item.content)
                }
                helper.setText(R.id.tv_book_name, "#" + item.title)
                        .setText(R.id.tv_nick_name, item.nickname)
                        .setText(R.id.tv_time, TimeUtils.formatTimeString(mContext, item.time))
                ImageLoader.loadImage(
                        mContext,
                        item.cover,
                        helper.getView(R.id.iv_photo)
                )
            }
        }
    }

}
