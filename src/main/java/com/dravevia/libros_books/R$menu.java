/*
 * Maps two names to the constant ints 2131558400 and 2131558401.
 */
package com.dravevia.libros_books;

public final class R$menu {
    private R$menu() {}

    public static final int menu_bottom_navigation = 2131558400;

    public static final int ucrop_menu_activity = 2131558401;
}
