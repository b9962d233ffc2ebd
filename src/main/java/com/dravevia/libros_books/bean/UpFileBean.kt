/*
 * Serializable result of a file upload: error code, file id, size, URL and name.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class UpFileBean : Serializable {
    var errcode: Int = 0
    var fid: String = ""
    var size: Int = 0
    var fileUrl: String = ""
    var fileName: String = ""
}
