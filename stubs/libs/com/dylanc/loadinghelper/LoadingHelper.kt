// Stand-in for LoadingHelper 2.x (com.dylanc.loadinghelper): only the members this app calls.
package com.dylanc.loadinghelper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Wraps the content view, in place, in a container that shows either the content or the view of a registered
 * adapter (loading, error, empty ...); setDecorHeader stacks the views of registered adapters above it.
 * A view type with no adapter registered leaves the content showing.
 */
class LoadingHelper(private val contentView: View) {
    private val parent = contentView.parent as ViewGroup
    private val decorView = LinearLayout(contentView.context).apply { orientation = LinearLayout.VERTICAL }
    private val contentParent = FrameLayout(contentView.context)
    private val adapters = HashMap<Any, Adapter<*>>()
    private val views = HashMap<Any, View>()

    constructor(activity: Activity) : this((activity.findViewById(android.R.id.content) as ViewGroup).getChildAt(0))

    init {
        val index = parent.indexOfChild(contentView)
        val params = contentView.layoutParams
        parent.removeView(contentView)
        contentParent.addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        decorView.addView(contentParent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        parent.addView(decorView, index, params)
        views[ViewType.CONTENT] = contentView
    }

    fun register(viewType: Any, adapter: Adapter<*>) {
        adapters[viewType] = adapter
    }

    fun setDecorHeader(vararg viewType: Any) {
        while (decorView.getChildAt(0) !== contentParent) decorView.removeViewAt(0)
        viewType.forEachIndexed { i, type -> decorView.addView(createView(type, decorView), i) }
    }

    fun showLoadingView() = showView(ViewType.LOADING)

    fun showContentView() = showView(ViewType.CONTENT)

    fun showErrorView() = showView(ViewType.ERROR)

    fun showEmptyView() = showView(ViewType.EMPTY)

    private fun showView(viewType: Any) {
        val type = if (viewType == ViewType.CONTENT || adapters.containsKey(viewType)) viewType else ViewType.CONTENT
        val view = views.getOrPut(type) { createView(type, contentParent).also { contentParent.addView(it) } }
        for (i in 0 until contentParent.childCount) {
            contentParent.getChildAt(i).visibility = if (contentParent.getChildAt(i) === view) View.VISIBLE else View.GONE
        }
    }

    private fun createView(viewType: Any, parent: ViewGroup): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = adapters[viewType] as? Adapter<ViewHolder> ?: error("No adapter registered for $viewType")
        val holder = adapter.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
        adapter.onBindViewHolder(holder)
        return holder.rootView
    }

    abstract class Adapter<VH : ViewHolder> {
        abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

        abstract fun onBindViewHolder(holder: VH)
    }

    open class ViewHolder(val rootView: View)
}
