/*
 * A page of Post items that also carries a followNum count.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Post

class BookListCommentPage : ListBean<Post>() {
	var followNum = // 添加个数
			0
}
