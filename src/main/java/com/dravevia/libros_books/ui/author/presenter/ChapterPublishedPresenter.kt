/*
 * Drives the list of a book's published chapters. loadChapters fetches the chapters with a status
 * argument of 2, fills chapterAdapter and records which chapter last carries a pending change. A
 * tap opens a preview of that one chapter, except for chapters whose isVerify is 2, which get the
 * action menu that long presses also open. The menu's actions call updateChapterState, which on
 * success posts REFRESH_CHAPTER_LIST so listeners can reload. The book field must be set before
 * loading or previewing.
 */
package com.dravevia.libros_books.ui.author.presenter

import android.app.Activity
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.request.ChapterListRequest
import com.dravevia.libros_books.net.request.ChapterStatusRequest
import com.dravevia.libros_books.ui.author.EditChapterActivity
import com.dravevia.libros_books.ui.author.ReadPreviewActivity
import com.dravevia.libros_books.ui.author.adapter.ChapterPublishedAdapter
import com.dravevia.libros_books.ui.dialog.ChapterDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder

class ChapterPublishedPresenter : BasePresenter<RefreshView>(),
        ChapterPublishedContract.Presenter{
    var book = BookBean()
    val chapterAdapter = ChapterPublishedAdapter()
    /**
     * Chapter number of the last listed chapter with a pending change, or -1 when there is none;
     * it is reset on each successful load and blocks withdrawal requests.
     */
    private var changeChapterPos = -1L
    init {
        //章节目录
        chapterAdapter.setOnItemClickListener { _, _, position ->
            val chapter = chapterAdapter.data[position]
            // Chapters with isVerify 2 get the action menu on tap instead of a preview.
            if (chapter.isVerify == 2){
                handleChapterAction(chapter)
            }else{
                val chapters = ArrayList<BookChapterBean>()
                chapters.add(chapter)
                // Overwrites the shared book's chapter list with only the tapped chapter, so the
                // preview shows just that one.
                book.bookChapterList = chapters
                ReadPreviewActivity.start(view!!.getViewContext(),book,false)
            }
        }
        chapterAdapter.setOnItemLongClickListener { _, _, position ->
            val chapter = chapterAdapter.getItem(position)
            chapter?.let { handleChapterAction(it) }
            // Returning true marks the long press as handled.
            return@setOnItemLongClickListener true
        }
    }
    /**
     * Shows a tip and stops when the pending change has isVerify 4. Otherwise the menus depend on
     * state: a pending change with isVerify 0 offers editing, isVerify 1 offers editing and a
     * withdrawal request, and isVerify 2 offers cancelling the withdrawal. Any other combination
     * leaves the menus unset.
     */
    private fun handleChapterAction(chapter: BookChapterBean){
        //章节编辑在审核，无法操作
        if (chapter.changeChapter != null &&
                chapter.changeChapter!!.isVerify == 4){
            //不可编辑
            ConfirmDialogBuilder(view!!.getViewContext()) {
                setContent(context.getString(R.string.tip_chapter_1))
                setDarkTheme(true)
            }.show()
            return
        }
        ChapterDialog(view!!.getViewContext()) {
            chapterPos = chapter.chapter
            if (chapter.changeChapter != null){
                if (chapter.changeChapter?.isVerify == 0){
                    menu1Txt = StringUtils.getString(R.string.change)
                    onMenu1Click = {
                        EditChapterActivity.start(view!!.getViewContext() as Activity, chapter, true)
                    }
                }
            }else if (chapter.isVerify == 1){
                menu1Txt = StringUtils.getString(R.string.change)
                onMenu1Click = {
                    EditChapterActivity.start(view!!.getViewContext() as Activity, chapter, true)
                }
                menu2Txt = StringUtils.getString(R.string.xiajia_apply)
                onMenu2Click = {
                    //本章及其后有编辑中的章节时不能申请下架
                    if (changeChapterPos >= chapter.chapter){
                        ConfirmDialogBuilder(view!!.getViewContext()) {
                            setContent(context.getString(R.string.tip_chapter_2))
                            setDarkTheme(true)
                        }.show()
                    }else{
                        ConfirmDialogBuilder(view!!.getViewContext()) {
                            setContent(StringUtils.getString(R.string.xiajia_tip))
                            setOnConfirm {
                                updateChapterState(chapter, ChapterStatusRequest.ChapterAction.Xiajia)
                            }
                        }.show()
                    }
                }
            }else if (chapter.isVerify == 2){
                menu1Txt = StringUtils.getString(R.string.xiajia_cancel)
                onMenu1Click = {
                    updateChapterState(chapter, ChapterStatusRequest.ChapterAction.CancelXiajia)
                }
            }
        }.showDialog()
    }

    /**
     * Sends the status action for the chapter and reports the outcome through a toast; only
     * success triggers the list refresh event.
     */
    fun updateChapterState(bean: BookChapterBean, state: ChapterStatusRequest.ChapterAction){
        val request = ChapterStatusRequest(bean, state)
        request.request(this, onSuccess = {
            LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
            view?.showToast(R.string.toast_option_sucseed)
        }, error = {
            if (it == 15217){
                // Error code 15217 gets its own message; any other code shows the generic failure
                // toast.
                view?.showToast(R.string.publish_error_online)
            }else{
                view?.showToast(R.string.toast_option_failed)
            }
        })
    }

    /**
     * Requests the book's chapters; the response feeds the adapter, changeChapterPos and the
     * content or empty state, and refreshList runs after either state.
     */
    fun loadChapters(){
        val request = ChapterListRequest(book.bookId, 2)
        request.request(this,onSuccess = { response ->
            //重新获取可变章节
            changeChapterPos = -1
            //记录最后一个编辑中章节的位置
            for (temp in response.list){
                if (temp.changeChapter != null){
                    changeChapterPos = temp.chapter
                }
            }
            chapterAdapter.setNewData(response.list)
            if (response.list.size > 0) {
                view?.showContent()
            } else {
                view?.showEmpty()
            }
            view?.refreshList()
        },error = {
            view?.showError()
        })
    }
}
