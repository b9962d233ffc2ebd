/*
 * Builds a LoadingHelper toolbar with a back button, a title and an optional publish action, shown
 * as either an icon or a text label. The primary constructor takes an icon resource and the
 * secondary one takes label text; both feed the same click callback. Binding only ever makes the
 * action views visible, so their hidden state comes from the layout.
 */
package com.dravevia.libros_books.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dylanc.loadinghelper.LoadingHelper
import com.dravevia.bookista.R

class
PublishToolbarAdapter(private val title: String, private val iconRes: Int,
                      private val onPublishClick: ((View) -> Unit)?) :
        LoadingHelper.Adapter<PublishToolbarAdapter.PublishToolbarHolder>() {

    private var menuText = ""

    // Passes icon 0 so that only the text label can appear.
    constructor(title: String, menuTxt: String, listener: ((View) -> Unit)?)
            : this(title, 0, listener) {
        menuText = menuTxt
    }

    override fun onBindViewHolder(holder: PublishToolbarHolder) {
        holder.leftIcon.setOnClickListener {
            holder.activity.onBackPressed()
        }
        holder.titleName.text = title
        // Zero means no icon; any other value is shown and made clickable.
        if (iconRes != 0) {
            holder.publishIcon.visibility = View.VISIBLE
            holder.publishIcon.setImageResource(iconRes)
            holder.publishIcon.setOnClickListener { v ->
                if (v != null) onPublishClick?.invoke(v)
            }
        }
        if (menuText.isNotEmpty()) {
            holder.publishText.visibility = View.VISIBLE
            holder.publishText.text = menuText
            holder.publishText.setOnClickListener { v ->
                if (v != null) onPublishClick?.invoke(v)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PublishToolbarHolder {
        val rootView = inflater.inflate(R.layout.layout_toolbar_btn, parent, false)
        return PublishToolbarHolder(rootView)
    }

    class PublishToolbarHolder(rootView: View) : LoadingHelper.ViewHolder(rootView) {
        /**
         * The cast requires the inflating context to be an Activity itself, otherwise it throws
         * ClassCastException.
         */
        val activity: Activity = rootView.context as Activity
        val leftIcon: ImageView = rootView.findViewById(R.id.tb_iv_left)
        val titleName: TextView = rootView.findViewById(R.id.tb_tv_title_name)
        val publishIcon: ImageView = rootView.findViewById(R.id.tb_iv_publish)
        val publishText: TextView = rootView.findViewById(R.id.tb_tv_publish)
    }
}
