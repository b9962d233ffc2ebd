/*
 * Shows one talk post with its comments in a refreshable list. initView reads the TalkPost from
 * the launching intent into the presenter, puts the presenter's comment adapter on the list, and
 * adds a header view that showRefreshDone fills from that post. Loading, pull-to-refresh and
 * load-more call the presenter's refresh or loadComments, and the presenter reports back through
 * showList, which ends the refresh or load-more state. Tapping a comment or the comment field
 * opens an input dialog whose text goes to replyToComment. initView must run before
 * showRefreshDone, since it sets both the post and the header.
 */
package com.dravevia.libros_books.ui.talk

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.GlideImageLoader
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.ui.talk.presenter.TalkListView
import com.dravevia.libros_books.ui.talk.presenter.TalkPostDetailPresenter
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_talk_post_details.*

/**
 * 说说帖子详情
 */
class TalkPostDetailsActivity : BaseActivity<TalkPostDetailPresenter>(R.layout.activity_talk_post_details), TalkListView {

    // Returned as the screen name by getScreenName.
    private val title = "话题帖子详情"
    // Assigned only in initView, so showRefreshDone would throw
    // UninitializedPropertyAccessException if it ran first.
    private lateinit var header: View
    // Uses isRefresh to tell a first-page result from a load-more result, because each ends a
    // different refresh-layout state.
    override fun showList(listBean: ListBean<*>) {
        dismissLoading()
        //停止刷新
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                refresh_layout.finishRefresh()
                // If hasNext is false, no-more-data is set to true and the load-more footer stops
                // asking for pages.
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                // A failed refresh is closed as failed and leaves the no-more-data flag unchanged.
                refresh_layout.finishRefresh(false)
            }
        } else {
            // Load-more results go to the shared finishLoadMore helper with their success and
            // hasNext flags.
            finishLoadMore(refresh_layout, listBean.isSuccess, listBean.hasNext)
        }
    }

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        // The loading indicator shown here is dismissed in showList when the presenter answers.
        showLoading()
        presenter.refresh()
    }

    override fun onViewInitialized() {
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.refresh()
            }
        })
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadComments()
            }
        })
        // Index i selects the tapped comment from the adapter data, and a null entry opens no
        // dialog.
        presenter.commentAdapter.setOnItemClickListener { adapter, view, i ->
            val bean = presenter.commentAdapter.data[i]
            if (bean != null) {
                InputDialog(this) {
                    hint = getString(R.string.input_content)
                    //设置回复对象
                    replyName = bean.nickName
                    //点击了发布按钮
                    onPublishClick = {
                        presenter.replyToComment(bean.nickName, bean.replyID, it)
                    }
                }.showDialog()
            }
        }

        tv_comment.setOnClickListener {
            InputDialog(this) {
                hint = getString(R.string.input_content)
                //点击了发布按钮
                onPublishClick = {
                    presenter.replyToComment("", 0, it)
                }
            }.showDialog()
        }
    }

    override fun initView() {
        // The cast needs a TalkPost under the "data" key, which start puts there.
        presenter.post = intent.getSerializableExtra("data") as TalkPost

        //标题栏
        showTitleRes(R.string.title_talk)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.commentAdapter
        rec.addItemDecoration(DividerDecoration.create(this, 1.0))

        //header
        header = layoutInflater.inflate(R.layout.header_talk_post, null)
        // setHeaderAndEmpty(true) keeps this header visible together with the empty view when
        // there are no comments.
        presenter.commentAdapter.addHeaderView(header)
        presenter.commentAdapter.setHeaderAndEmpty(true)
        // Fills the header right away from the post passed in the intent.
        showRefreshDone()
    }


    override fun showRefreshDone() {

        // Reads presenter.post, so every header view and listener is bound again from the current
        // post on each call.
        val bean = presenter.post
        if (bean != null) {
            ImageLoader.loadImage(this, bean.cover, header.findViewById(R.id.iv_photo))
            header.findViewById<TextView>(R.id.tv_nick_name).text = bean.nickName
            header.findViewById<TextView>(R.id.tv_time).text = TimeUtils.formatRelativeTime(this, bean.createTime)
            header.findViewById<TextView>(R.id.tv_title).text = bean.spaceTitle
            header.findViewById<TextView>(R.id.tv_content).text = bean.content
            // The image frame is shown, and its image loaded, only when imgUrl is not empty.
            header.findViewById<FrameLayout>(R.id.lay_img).visibility =
                if (bean.imgUrl.length > 0) {
                    ImageLoader.loadImageWithOverlay(this, bean.imgUrl, header.findViewById(R.id.iv_post_img))
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The topic name is shown with a "#" before it.
            header.findViewById<TextView>(R.id.tv_talk_title).text = "#" + bean.topicName
            header.findViewById<LikeButton>(R.id.btn_like).isLiked = bean.isLove
            header.findViewById<LikeButton>(R.id.btn_like).count = bean.loveCount
            header.findViewById<LikeButton>(R.id.btn_like).setOnLikeListener(object : OnLikeListener {
                override fun onLikeChanged(button: LikeButton?, isLike: Boolean) {
                    // bean is the presenter's own post object, so the new like state is stored on
                    // it before likePost is called.
                    bean.isLove = isLike
                    presenter.likePost()
                }
            })
            header.findViewById<ImageView>(R.id.iv_photo).setOnClickListener {
                // Ignores a second tap that comes too fast, so the screen is not opened twice.
                if (DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
                // The user screen gets only the cover, nickName and account copied from the post.
                UserHomeActivity.start(this, UserBean().apply {
                    cover = bean.cover
                    nickName = bean.nickName
                    account = bean.account
                })
            }
            header.findViewById<ImageView>(R.id.iv_post_img).setOnClickListener {
                if (DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
                // Opens a full-screen viewer of the post image that is destroyed on dismiss and
                // has no save button.
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asImageViewer(
                        header.findViewById<ImageView>(R.id.iv_post_img),
                        bean.imgUrl,
                        GlideImageLoader()
                    )
                    .isShowSaveButton(false)
                    .show()
            }
        }
    }

    companion object Starter {
        /**
         * Puts the post as a serializable extra under "data", the key initView reads.
         */
        fun start(context: Context, bean: TalkPost) {
            val intent = Intent(context, TalkPostDetailsActivity::class.java)
            intent.putExtra("data", bean)
            context.startActivity(intent)
        }
    }

}
