/*
 * Reports a tap on a chapter as its reading record.
 */
package com.dravevia.libros_books.ui.book.adapter;

import com.dravevia.libros_books.net.res.ReadingRecord;

public interface ChapterCallback {

    void onChapterClick(ReadingRecord record);

}
