/*
 * Builds a LoadingHelper toolbar with a back button, a title, up to two right-side icons and an
 * optional right text label. Icons appear only for non-zero resource ids, and the label appears
 * only when the secondary constructor supplies non-empty text. The label and the first icon share
 * rightClickListener, while the second icon has its own listener.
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

class ToolbarAdapter(private val title: String, private val rightIcon: Int = 0,
                     private val rightClickListener: ((View) -> Unit)? = null,
                     private val rightIcon2: Int = 0,
                     private val rightIcon2ClickListener: ((View) -> Unit)? = null,
                     reserved: Byte = 0) :
        LoadingHelper.Adapter<ToolbarAdapter.ToolbarHolder>() {

    private var menuText = ""

    /**
     * The named argument keeps rightIcon at 0, so ToolbarAdapter("Edit", "Save", cb) shows only
     * the Save label, with cb handling its taps.
     */
    constructor(title: String, menuTxt: String, listener: ((View) -> Unit)?)
            : this(title, rightClickListener = listener) {
        menuText = menuTxt
    }

    override fun onBindViewHolder(holder: ToolbarHolder) {
        holder.leftIcon.setOnClickListener {
            holder.activity.onBackPressed()
        }
        holder.titleName.text = title
        if (rightIcon != 0) {
            holder.rightIcon.visibility = View.VISIBLE
            holder.rightIcon.setImageResource(rightIcon)
            // Taps pass the clicked view to the callback and do nothing when no listener was
            // given.
            holder.rightIcon.setOnClickListener { v ->
                if (v != null) rightClickListener?.invoke(v)
            }
        }
        if (rightIcon2 != 0) {
            holder.rightIcon2.visibility = View.VISIBLE
            holder.rightIcon2.setImageResource(rightIcon2)
            holder.rightIcon2.setOnClickListener { v ->
                if (v != null) rightIcon2ClickListener?.invoke(v)
            }
        }
        if (menuText.isNotEmpty()) {
            holder.titleRight.visibility = View.VISIBLE
            holder.titleRight.text = menuText
            holder.titleRight.setOnClickListener { v ->
                if (v != null) rightClickListener?.invoke(v)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ToolbarHolder {
        val rootView = inflater.inflate(R.layout.layout_toolbar, parent, false)
        return ToolbarHolder(rootView)
    }

    class ToolbarHolder(rootView: View) : LoadingHelper.ViewHolder(rootView) {
        /**
         * The cast requires the view's context to be an Activity itself; any other context throws
         * ClassCastException.
         */
        val activity: Activity = rootView.context as Activity
        val leftIcon: ImageView = rootView.findViewById(R.id.tb_iv_left)
        val rightIcon: ImageView = rootView.findViewById(R.id.tb_iv_right)
        val rightIcon2: ImageView = rootView.findViewById(R.id.tb_iv_right2)
        val titleName: TextView = rootView.findViewById(R.id.tb_tv_title_name)
        val titleRight: TextView = rootView.findViewById(R.id.tb_tv_title_right)
    }
}
