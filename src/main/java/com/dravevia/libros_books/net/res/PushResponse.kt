/*
 * Holds one Int counter per category, all starting at 0; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.dravevia.libros_books.net.res

import androidx.annotation.Keep

@Keep
class PushResponse {
    var myBookList = 0
    var myDesc = 0
    var myDiscussion = 0
    var myFollow = 0
    var myMsgBoard = 0
    var myRead = 0
    var myScore = 0
    var myTalk = 0
    var reply = 0
    var recommend = 0
    var replyAll = 0
    var bookupdate = 0
    var bookbar = 0
    var system = 0
}
