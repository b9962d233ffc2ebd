/*
 * Supplies a LoadingHelper header view inflated from layout_header_tab and looks up its
 * MagicIndicator when the holder is built. Binding sets nothing on the view, so the header shows
 * only what the layout itself declares.
 */
package com.dravevia.libros_books.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dylanc.loadinghelper.LoadingHelper
import com.dravevia.bookista.R
import net.lucode.hackware.magicindicator.MagicIndicator

class HeaderTabAdapter : LoadingHelper.Adapter<HeaderTabAdapter.HeaderTabHolder>() {
    override fun onBindViewHolder(holder: HeaderTabHolder) {

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderTabHolder {
        val rootView = inflater.inflate(R.layout.layout_header_tab, parent, false)
        return HeaderTabHolder(rootView)
    }

    inner class HeaderTabHolder(rootView: View) : LoadingHelper.ViewHolder(rootView) {
        private val indicator: MagicIndicator = rootView.findViewById(R.id.indicator)

    }
}
