package com.dravevia.libros_books.widget.page;

/**
 * @Description 翻页效果模式
 */
public enum PageTurnMode {
    /**
     * Page-turn effects for the reader, one per constant.
     */
    SIMULATION,//仿真翻页
    COVER,//覆盖翻页
    SLIDE,//滑动翻页
    NONE,//无效果
    SCROLL//滚动
}
