/*
 * Lists the books of a book list that is being built, and lets the user reorder them by dragging.
 * One DefaultItemTouchHelper per adapter is attached in bindToRecyclerView. convert starts drags
 * from each row's handle, and the helper's onMove callback swaps the backing data and notifies the
 * move. Description and delete taps are registered as child clicks for the host to handle.
 */
package com.dravevia.libros_books.ui.booklist.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.recycler.DefaultItemTouchHelpCallback
import com.dravevia.libros_books.widget.recycler.DefaultItemTouchHelper
import com.willy.ratingbar.BaseRatingBar
import java.util.Collections

/**
 * 新建书单--书单详情的适配器
 */
class BookListCreateAdapter :
    BaseQuickAdapter<BookListItemBean, BaseViewHolder>(R.layout.item_book_list_create) {
    /**
     * Shared by all rows; it is attached to the list in bindToRecyclerView, and the drag handles
     * set up in convert rely on that.
     */
    private val itemTouchHelper = DefaultItemTouchHelper()

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: BookListItemBean) {
        // Touching the handle starts a drag at once on ACTION_DOWN, with no long press; returning
        // false leaves the touch event unconsumed.
        helper.getView<ImageView>(R.id.iv_drag).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(helper)
            }
            false
        }
        ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
        helper.setText(R.id.tv_book_name, item.bookName)
            .setText(R.id.tv_author, item.author)
            .setText(R.id.tv_desc, item.desc)
        helper.addOnClickListener(R.id.lay_desc)
            .addOnClickListener(R.id.tv_delete)

        val ratingBar: BaseRatingBar = helper.getView(R.id.rating_bar)
        ratingBar.rating = item.level.toFloat()
        // A level of zero or less means the book has no rating, so the bar is hidden rather than
        // showing empty stars.
        ratingBar.visibility = if (item.level <= 0f) View.GONE else View.VISIBLE

    }


    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        super.bindToRecyclerView(recyclerView)
        // Besides the handle, a long press anywhere on the row also starts a drag.
        itemTouchHelper.setLongPressDragEnabled(true)
        itemTouchHelper.setOnItemTouchCallbackListener(object :
            DefaultItemTouchHelpCallback.ItemTouchCallbackListener {
            override fun onMove(adapterPosition: Int, targetPosition: Int): Boolean {
                // Moving onto a header position is refused, so header views stay where they are.
                if (getItemViewType(targetPosition) == BaseQuickAdapter.HEADER_VIEW) {
                    return false
                }
                // Adapter positions count header views but data indices do not: with one header,
                // moving adapter position 2 to 3 swaps mData[1] and mData[2]. notifyItemMoved then
                // takes the unadjusted adapter positions.
                Collections.swap(
                    mData,
                    adapterPosition - headerLayoutCount,
                    targetPosition - headerLayoutCount
                )
                notifyItemMoved(adapterPosition, targetPosition)
                return true

            }

            override fun onItemSwiped(adapterPosition: Int) {
            }
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

}
