/*
 * Shows one discussion topic as a header (cover, name, post and follower counts, collapsible
 * description) above a paged list of its posts, with a toolbar that fades in as the list scrolls.
 * The state lives in TalkDetailPresenter: `topic`, `postAdapter` and `topAdapter`; this Activity
 * renders it and forwards user actions back to it. initView takes the Talk from the launch intent,
 * inflates the header into postAdapter and fills it at once. onResume, pull-to-refresh and
 * load-more ask the presenter for data, and the presenter's results come back through showList,
 * showRefreshDone and showJoined. The join button either joins the topic or opens the post
 * publisher, and a published post is inserted at the top on return.
 */
package com.dravevia.libros_books.ui.talk

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dravevia.libros_books.MyApplication
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.ui.talk.presenter.TalkDetailPresenter
import com.dravevia.libros_books.ui.talk.presenter.TalkSelectView
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.ExpandableTextView
import com.dravevia.libros_books.widget.decoration.HorizontalDividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_talk_details.*

class TalkDetailActivity : BaseActivity<TalkDetailPresenter>(com.dravevia.bookista.R.layout.activity_talk_details), TalkSelectView {
    /**
     * 下拉的偏移量，取实际下拉距离的一半
     */
    private var pullOffset = 0
    // Inflated and attached in initView; it is lateinit, so any use before initView runs throws.
    private lateinit var header: View
    // Running total of the list's vertical scroll, built from each `dy` and clamped at 0 so it
    // approximates the offset from the top.
    private var scrollDistance: Int = 0
    override fun getScreenName(): String = "话题详情"

    // Only shows the loading state; the actual fetch starts from refreshTopic in onResume.
    override fun loadData() {
        showLoading()
    }

    // A refresh result ends the pull-to-refresh and resets the no-more-data flag; any other result
    // is treated as a page from load-more.
    override fun showList(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!listBean.hasNext)
                // The divider is hidden when the header's inner top list has no items.
                view_line.visibility = if (presenter.topAdapter.data.size == 0) View.GONE else View.VISIBLE
            } else {
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
        }
    }

    // Renders the header from presenter.topic and does nothing while it is null. It runs from
    // initView with the intent's topic and again after each refresh.
    override fun showRefreshDone() {
        presenter.topic?.let { topic ->
            com.bumptech.glide.Glide.with(this)
                    .load(topic.topicCover)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(com.bumptech.glide.request.RequestOptions().override(500, 500))
                    .onlyRetrieveFromCache(MyApplication.isMobileDataNow && AppPrefs.isImageLoadClose())
                    .into(header.findViewById<ImageView>(R.id.iv_header))

            tv_title.text = topic.topicName
            tv_join.text = getString(if (topic.isJoin) com.dravevia.bookista.R.string.talk_post_publish else com.dravevia.bookista.R.string.talk_join)
            // The plural form is picked by the count cast to Int, and the shown number comes from
            // formatLongCount.
            header.findViewById<TextView>(R.id.tv_count).text = resources.getQuantityString(com.dravevia.bookista.R.plurals.talk_post_count,
                    topic.spaceCount.toInt(),
                    NumberFormatUtils.formatLongCount(topic.spaceCount))
            header.findViewById<TextView>(R.id.tv_follow_count).text = resources.getQuantityString(
                    com.dravevia.bookista.R.plurals.follower_count,
                    topic.joinCount.toInt(),
                    NumberFormatUtils.formatLongCount(topic.joinCount))
            header.findViewById<TextView>(R.id.tv_talk_title).text = topic.topicName
            header.findViewById<ExpandableTextView>(R.id.tv_desc).text = topic.topicDesc

            ImageLoader.loadImage(this, topic.topicCover, header.findViewById<ImageView>(R.id.iv_talk_cover))

            // Every call re-binds this click listener, so the arrow's rotation (0 collapsed, 180
            // expanded) follows the description's current state.
            header.findViewById<ImageView>(R.id.iv_down)
                    .setOnClickListener {
                        header.findViewById<ExpandableTextView>(R.id.tv_desc).toggle()
                        if (header.findViewById<ExpandableTextView>(R.id.tv_desc).isCollapsed()) {
                            header.findViewById<ImageView>(R.id.iv_down).rotation = 0f
                        } else {
                            header.findViewById<ImageView>(R.id.iv_down).rotation = 180f
                        }
                    }
            header.findViewById<ExpandableTextView>(R.id.tv_desc).viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        // The listener removes itself after its first run. Each call to
                        // showRefreshDone registers a new one, so the arrow is re-checked after
                        // each refresh.
                        override fun onGlobalLayout() {
                            // Only show the expand arrow when the description is cut off
                            header.findViewById<ImageView>(R.id.iv_down)
                                    .isVisible = header.findViewById<ExpandableTextView>(R.id.tv_desc)
                                    .layout
                                            .getEllipsisCount(
                                                    header.findViewById<ExpandableTextView>(R.id.tv_desc).lineCount - 1) > 0
                            header.findViewById<ExpandableTextView>(R.id.tv_desc).viewTreeObserver.removeOnGlobalLayoutListener(
                                    this)
                        }

                    })
        }
    }

    // Records which fade was last requested and starts true to match the transparent toolbar set
    // in initView. The scroll listener uses it so each threshold crossing starts only one
    // animation.
    private var isToolbarTransparent = true
    // Refreshes only the join label and the follower count; the description and the other counts
    // stay as they are.
    override fun showJoined() {
        // Once joined, the button shows the publish label, whatever isJoin is.
        tv_join.text = getString(com.dravevia.bookista.R.string.talk_post_publish)
        presenter.topic?.let { topic ->
            header.findViewById<TextView>(R.id.tv_follow_count).text = resources.getQuantityString(
                    com.dravevia.bookista.R.plurals.follower_count,
                    topic.joinCount.toInt(),
                    NumberFormatUtils.formatLongCount(topic.joinCount))
        }
    }

    // The scroll threshold in pixels; at a density of 3 this is 150 px.
    private val scrollChangeHeight = ConvertUtils.dp2px(50f)


    // Animates the toolbar over 500 ms. The background goes toward opaque white while the back
    // icon's tint goes the other way: alpha 0 gives a white icon on a clear bar, alpha 1 gives
    // black on white, and alpha 0.5 gives newAlpha 127 with a tint of rgb(128,128,128).
    private fun animateToolbarAlpha(start: Float, end: Float) {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = 500
        // Local to each call, so every new animation picks the status bar mode again.
        var isWhiteBar = false
        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            val newAlpha = (alpha * 255).toInt()
            lay_toolbar.setBackgroundColor(Color.argb(newAlpha, 255, 255, 255))
            val blackColor = Color.rgb(255 - newAlpha, 255 - newAlpha, 255 - newAlpha)

            iv_back.setColorFilter(blackColor)

            tv_title.alpha = alpha
            // The status bar mode is chosen once, on the first frame of each animation
            if (!isWhiteBar) {
                // The first frame's value is the start value, so a fade-in from 0 takes the alpha
                // < 0.5 branch and a fade-out from 1 takes the other. A value of exactly 0.5
                // matches neither branch but still sets the flag.
                when {
                    alpha > 0.5 -> {
                        StatusBarHelper.setLightStatusBar(this, false)
                    }
                    alpha < 0.5 -> {
                        StatusBarHelper.setLightStatusBar(this, true)
                    }
                }
                isWhiteBar = true
            }
        }
        animator.start()
    }

    override fun initView() {
        StatusBarHelper.setTransparent(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, false)
        // Requires the "talkBean" extra that start puts; the non-null cast throws when it is
        // absent.
        presenter.topic = intent.getSerializableExtra("talkBean") as Talk
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.postAdapter
        rec.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(ConvertUtils.dp2px(1f))
                .showLastDivider()
                .colorResId(com.dravevia.bookista.R.color.col_line_divider)
                .build())
        tv_title.alpha = 0f
        lay_toolbar.setBackgroundColor(Color.TRANSPARENT)

        presenter.postAdapter.emptyView = layoutInflater.inflate(com.dravevia.bookista.R.layout.layout_empty, null)
        // Keeps the header visible when there are no posts, with the empty view shown below it.
        presenter.postAdapter.setHeaderAndEmpty(true)
        header = layoutInflater.inflate(com.dravevia.bookista.R.layout.header_talk_detail, null)
        presenter.postAdapter.addHeaderView(header)
        header.findViewById<RecyclerView>(R.id.rec_top).layoutManager = LinearLayoutManager(this)
        header.findViewById<RecyclerView>(R.id.rec_top).adapter = presenter.topAdapter

        // Fills the header right away from the intent's topic, before any refresh result arrives.
        showRefreshDone()
    }

    companion object {
        fun start(context: Context, talkBean: Talk) {
            val intent = Intent(context, TalkDetailActivity::class.java).putExtra("talkBean", talkBean)
            context.startActivity(intent)
        }
    }

    override fun onViewInitialized() {
        iv_back.setOnClickListener {
            onBackPressed()
        }
        tv_join.setOnClickListener {
            presenter.topic?.let { topic ->
                if (topic.isJoin) {
                    // Request code 291 is the one onActivityResult handles to insert the new post.
                    TalkPostPublishActivity.start(this, topic.topicID, 291)
                } else {
                    presenter.joinTopic(topic.topicID)
                }
            }
        }
        // The null check skips positions whose item is null.
        presenter.postAdapter.setOnItemClickListener { _, _, position ->
            presenter.postAdapter.data[position]?.let { post ->
                TalkPostDetailsActivity.start(getActivity(), post)
            }
        }
        refresh_layout.setOnMultiListener(object : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            override fun onHeaderMoving(refreshHeader: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
                pullOffset = offset / 2
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refreshTopic()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadPosts()
            }
        })
        // Example with a threshold of 150 px: scrolling to 200 starts one fade-in, and later
        // events above 150 return early. Scrolling back to 100 starts one fade-out.
        rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDistance += dy
                if (scrollDistance < 0) {
                    scrollDistance = 0
                }
                if (scrollDistance > scrollChangeHeight) {
                    if (!isToolbarTransparent) {
                        return
                    }
                    isToolbarTransparent = false
                    animateToolbarAlpha(0f, 1f)
                } else if (scrollDistance <= scrollChangeHeight) {
                    if (isToolbarTransparent) {
                        return
                    }
                    isToolbarTransparent = true
                    animateToolbarAlpha(1f, 0f)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                291 -> {
                    // The new post is put at data index 0 and the post count is bumped locally,
                    // without waiting for a refresh. The cast requires a TalkPost under "data".
                    presenter.postAdapter.addData(0, data?.getSerializableExtra("data") as TalkPost)
                    presenter.topic?.let { topic ->
                        topic.spaceCount++
                        header.findViewById<TextView>(R.id.tv_count).text = resources.getQuantityString(com.dravevia.bookista.R.plurals.talk_post_count,
                                topic.spaceCount.toInt(),
                                NumberFormatUtils.formatLongCount(topic.spaceCount))
                    }
                }
                else -> {
                }
            }
        }
    }

    // Refreshes on every resume, including the first, so changes made in opened screens show on
    // return.
    override fun onResume() {
        super.onResume()
        presenter.refreshTopic()
    }
}
