/*
 * Installs text watchers that keep an EditText normalised by removeEmptyLine; the two differ only
 * in where the cursor lands after a rewrite.
 */
package com.dravevia.libros_books.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.math.max
import kotlin.math.min

fun EditText.addTextChangedRegex() {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val source = "$editable".removeEmptyLine()
            // Writing back only when the text got shorter ends the loop that setText would
            // otherwise start, since the next pass finds nothing to shrink.
            if (source.length < "$editable".length) {
                // Moves the cursor back one place for the removed character, then clamps it to the
                // new text length below.
                val cursorPosition = max(0, selectionStart - 1)
                // 修改文本
                setText(source)
                setSelection(min(cursorPosition, text.toString().length))
            }
        }
    })
}

fun EditText.addTextChangedRegexSingleLine() {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            val source = "$editable".removeEmptyLine()
            if (source.length < "$editable".length) {
                // 修改文本
                setText(source)
                setSelection(text.toString().length)
            }
        }
    })
}

/**
 * Turns \r into \n, caps newline runs at two, drops a space before a newline and squeezes space
 * runs, so "a  b \n\n\nc" becomes "a b\n\nc".
 */
fun String.removeEmptyLine(): String {
    val source = this
    return source.replace("\r", "\n").replace("\n{2,}".toRegex(), "\n\n")
        .replace(" \n".toRegex(), "\n").replace(" {2,}".toRegex(), " ")
}
