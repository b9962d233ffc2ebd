package com.dravevia.libros_books.ui.notice

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.db.migration.NoticeRepository
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.notice.adapter.ParagraphBook
import com.dravevia.libros_books.ui.notice.adapter.ParagraphBookAdapter
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_recycler.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class BookGroupFragment : BaseFragment<EmptyPresenter>(R.layout.layout_recycler) {

    private var mAdapter: ParagraphBookAdapter = ParagraphBookAdapter()

    private var type: Int = 0

    override fun initView() {
        type = arguments?.getInt("type") ?: 0
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = mAdapter
        rec.addItemDecoration(DividerDecoration.create(mContext))
        showNetworkError()
        if (type == 19) {
            LiveEventBus.get("NOTICE_DELETE_REPLY", String::class.java).observe(this, Observer {
                mAdapter.setNewData(null)
                showEmpty()
            })
        } else if (type == -1) {
            LiveEventBus.get("NOTICE_DELETE_BOOK_COMMENT", Long::class.java).observe(this) {

                for ((index, ds) in mAdapter.data.withIndex()) {

                    var bs = ds.id
                    if (it == bs) {
                        mAdapter.remove(index)
                        break
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        rxLifeScope.launch {

            val data = async(Dispatchers.Default) {

                // -1 collects several notice types in one list
                val res = if (type == -1) {
                    NoticeRepository.queryByType(21, 22, 27, 23)
                } else {
                    NoticeRepository.queryByType(type)
                }

                val result = mutableListOf<ParagraphBook>()
                res.groupBy {
                    it.bookid
                }.entries.forEach {
                    val pb = ParagraphBook()
                    pb.id = it.key
                    pb.title = it.value[0].bookname
                    pb.cover = it.value[0].bookcover
                    it.value.forEach { item ->
                        if (!item.isRead) {
                            pb.count += 1
                        }
                    }
                    result.add(pb)
                }

                val size = NoticeRepository.queryUnread().size
                LiveEventBus.get<Any>("RECEIVE_MESSAGE").post(size)

                result
            }.await()

            mAdapter.setNewData(data)
            if (data.size != 0) {
                showContent()
            } else {
                showEmpty()
            }
        }
    }

    override fun initLazyData() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (DoubleClickUtils.isFastDoubleClick()) return
                val data = mAdapter.getItem(position) ?: return
                if (type==19){
                    ParagraphCommentActivity.start(mContext, data.id)
                    data.count = 0
                    mAdapter.notifyDataSetChanged()
                }else if (type==-1){
                    NoticeBookCommentActivity.start(mContext, data.id, data.title)
                }

            }
        })
    }


    override fun loadData() {

    }


    companion object {
        fun newInstance(type: Int): BookGroupFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = BookGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
