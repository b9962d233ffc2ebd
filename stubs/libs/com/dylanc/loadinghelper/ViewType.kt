// Stand-in for LoadingHelper 2.x (com.dylanc.loadinghelper): only the members this app calls.
package com.dylanc.loadinghelper

enum class ViewType {
    TITLE, LOADING, CONTENT, ERROR, EMPTY
}
