/*
 * Holds one banner entry in mutable fields with non-null defaults; Serializable so instances can
 * be passed whole.
 */
package com.dravevia.libros_books.bean

import java.io.Serializable

class BannerBean : Serializable {

    var id: Long = 0

    /**
     * 图片
     */
    var img: String = ""

    var title: String = ""
    var nickName: String = ""

    var url: String = ""

    var  showBooks: Int = 0

    var type: Int = 0

    var bookId: Long = 0L

}
