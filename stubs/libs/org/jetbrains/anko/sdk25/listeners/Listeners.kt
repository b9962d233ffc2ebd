// Stand-in for Anko 0.10 sdk25-listeners (org.jetbrains.anko.sdk25.listeners): only the members this app calls.
package org.jetbrains.anko.sdk25.listeners

import android.view.View

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener(l)
