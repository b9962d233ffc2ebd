package com.dravevia.libros_books.util

import com.scwang.smart.refresh.layout.SmartRefreshLayout

fun SmartRefreshLayout.loadMoreFinish(isSuccess: Boolean, hasMoreData: Boolean) {
    if (isSuccess) {
        if (hasMoreData) finishLoadMore() else finishLoadMoreWithNoMoreData()
    } else {
        // A failure never sets the no-more-data state, so paging can resume.
        finishLoadMore(false)
    }
}
