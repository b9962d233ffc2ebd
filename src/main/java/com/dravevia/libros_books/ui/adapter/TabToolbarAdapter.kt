/*
 * Supplies a LoadingHelper tab toolbar whose only wired control is a back icon that forwards taps
 * to the hosting Activity's onBackPressed.
 */
package com.dravevia.libros_books.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dylanc.loadinghelper.LoadingHelper
import com.dravevia.bookista.R

class TabToolbarAdapter : LoadingHelper.Adapter<TabToolbarAdapter.TabToolbarHolder>() {
    override fun onBindViewHolder(holder: TabToolbarHolder) {
        holder.backIcon.setOnClickListener {
            holder.activity.onBackPressed()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabToolbarHolder {
        val rootView = inflater.inflate(R.layout.layout_toolbar_tab, parent, false)
        return TabToolbarHolder(rootView)
    }

    class TabToolbarHolder(rootView: View) : LoadingHelper.ViewHolder(rootView) {
        /**
         * Throws ClassCastException unless the view's context is an Activity, which the back
         * handler needs.
         */
        val activity: Activity = rootView.context as Activity
        val backIcon: ImageView = rootView.findViewById(R.id.iv_back)
    }
}
