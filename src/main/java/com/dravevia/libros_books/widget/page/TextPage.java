/*
 * Holds one laid-out page: its line segments, raw lines, paragraph and title flags, and the id of
 * a bookmark on it, 0 when cleared.
 */
package com.dravevia.libros_books.widget.page;

import java.util.ArrayList;
import java.util.List;

public class TextPage {
    int index;
    int lineCount;
    String title;
    List<PageLine> segments = new ArrayList<>();
    List<String> rawLines = new ArrayList<>();
    boolean beginsParagraph = false;
    boolean endsParagraph = false;
    boolean titleOnly = false;
    boolean hidden = false;
    public long bookmarkId = 0;

    /**
     * Adds a space after each label not ending in a newline and another before one starting with a
     * space: "Hello" and "world\n" give "Hello world\n".
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (PageLine line : segments) {
            if (line.getLabel().startsWith(" ")) {
                sb.append(" ");
            }
            sb.append(line.getLabel());
            if (!line.getLabel().endsWith("\n"))
                sb.append(" ");
        }
        return sb.toString();
    }
}
