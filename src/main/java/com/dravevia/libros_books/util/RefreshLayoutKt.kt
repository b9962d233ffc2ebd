/*
 * Collapses a load-more result into one SmartRefreshLayout finish call, covering success with more
 * data, success at the end of the data, and failure.
 */
package com.dravevia.libros_books.util

import com.scwang.smart.refresh.layout.SmartRefreshLayout

fun SmartRefreshLayout.finishLoadMore(isSuccess: Boolean, hasMoreData: Boolean) {
    if (isSuccess) {
        if (hasMoreData) finishLoadMore() else finishLoadMoreWithNoMoreData()
    } else {
        finishLoadMore(false)
    }
}

@JvmName("finishLoadMoreOf")
fun finishLoadMore(layout: SmartRefreshLayout, isSuccess: Boolean, hasMoreData: Boolean) = layout.finishLoadMore(isSuccess, hasMoreData)
