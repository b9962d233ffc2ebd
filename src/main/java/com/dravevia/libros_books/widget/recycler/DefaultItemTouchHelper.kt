/*
 * Wraps ItemTouchHelper around a DefaultItemTouchHelpCallback, creating one by default. It keeps a
 * reference to it, so callers can toggle long-press drag and set the move/swipe listener through
 * this helper.
 */
package com.dravevia.libros_books.widget.recycler

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * 滑动删除、拖拽排序帮助
 */
class DefaultItemTouchHelper(itemTouchHelpCallback: DefaultItemTouchHelpCallback = DefaultItemTouchHelpCallback()) : ItemTouchHelper(itemTouchHelpCallback) {
    /**
     * The same instance that is passed to the superclass, so settings made here change what
     * ItemTouchHelper sees.
     */
    private val callback : DefaultItemTouchHelpCallback

    init {
        this.callback = itemTouchHelpCallback
    }

    /**
     * 设置是否可以拖拽
     * @param dragEnable true: 可拖拽, false: 不可拖拽
     */
    public  fun setLongPressDragEnabled(dragEnable: Boolean) {
        callback.setLongPressDragEnabled(dragEnable)
    }

    fun setOnItemTouchCallbackListener(onItemTouchCallbackListener: DefaultItemTouchHelpCallback.ItemTouchCallbackListener) {
        callback.setOnItemTouchCallbackListener(onItemTouchCallbackListener)
    }
}
