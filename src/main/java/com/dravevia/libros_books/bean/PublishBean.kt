/*
 * Data class whose equals, hashCode and copy cover only imgs, not url or txt.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

@Keep
data class PublishBean(
        /*图片总数*/
        var imgs: Int = 0
) {
    /*图片地址*/
    var url = ""

    /*评论文本*/
    var txt = ""

}
