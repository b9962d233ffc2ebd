/*
 * Shows one post above its comment list. The post arrives as a serializable intent extra, is
 * stored on the presenter in initView, and is drawn into a header view placed above the
 * presenter's comment adapter. The presenter loads comments on refresh and load-more and reports
 * back through showList, which settles the refresh layout. showTalk fills the header and wires the
 * avatar, image and like taps. initView must run before showTalk, because header is only assigned
 * there.
 */
package com.dravevia.libros_books.ui.user

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.GlideImageLoader
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.ui.user.presenter.PostDetailPresenter
import com.dravevia.libros_books.ui.user.presenter.TalkListView
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_post_detail.*

class PostDetailActivity : BaseActivity<PostDetailPresenter>(R.layout.activity_post_detail), TalkListView {


    // Inflated once in initView; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var header: View
    private val title = "动态详情"
    // The screen name is this fixed string, not the toolbar title resource.
    override fun getScreenName(): String = title

    companion object {
        /**
         * The Post is stored under the key "data", which initView reads back and casts to Post, so
         * both keys must match.
         */
        fun start(context: Context, data: Post) {
            context.startActivity(
                Intent(
                    context,
                    PostDetailActivity::class.java
                ).putExtra("data", data)
            )
        }
    }

    override fun showList(res: ListBean<*>) {
        // Clears the indicator that loadData showed before calling presenter.refresh.
        dismissLoading()
        if (res.isRefresh()) {
            if (res.isSuccess) {
                refresh_layout.finishRefresh()
                // A successful refresh with hasNext false disables load-more until the next
                // refresh.
                refresh_layout.setNoMoreData(!res.hasNext)
            } else {
                refresh_layout.finishRefresh(false)
            }
        } else {
            // Paging results go to the finishLoadMore extension with the success flag and hasNext.
            refresh_layout.finishLoadMore(res.isSuccess, res.hasNext)
        }
    }

    override fun showTalk(postBean: Post) {
        header.findViewById<TextView>(R.id.tv_nick_name).text = postBean.nickName
        header.findViewById<TextView>(R.id.tv_content).text = postBean.context
        ImageLoader.loadHeadImage(this, postBean.cover, header.findViewById(R.id.iv_photo))
        header.findViewById<TextView>(R.id.tv_time).text =
            TimeUtils.formatRelativeTime(this, postBean.commitTime)
        header.findViewById<LikeButton>(R.id.btn_like).isLiked = postBean.isLove
        header.findViewById<LikeButton>(R.id.btn_like).count = postBean.loveCount

        // An empty imgUrl hides the image frame and skips loading, so no blank image slot shows.
        header.findViewById<FrameLayout>(R.id.lay_img).visibility =
            if (postBean.imgUrl.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (postBean.imgUrl.isNotEmpty()) {
            ImageLoader.loadImage(this, postBean.imgUrl, header.findViewById(R.id.iv_post_img))
        }
        header.findViewById<ImageView>(R.id.iv_photo).setOnClickListener {
            // Ignore repeated taps in quick succession
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The user home screen receives only cover, nickname and account copied from the post.
            val bean = UserBean()
            bean.cover = postBean.cover
            bean.nickName = postBean.nickName
            bean.account = postBean.account
            UserHomeActivity.start(this, bean)
        }
        header.findViewById<ImageView>(R.id.iv_post_img).setOnClickListener {
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The viewer animates from the tapped image view, is destroyed on dismiss and hides
            // the save button.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    header.findViewById<ImageView>(R.id.iv_post_img),
                    postBean.imgUrl,
                    GlideImageLoader()
                )
                .isShowSaveButton(false)
                .show()
        }

        header.findViewById<LikeButton>(R.id.btn_like).setOnLikeListener(
            object : OnLikeListener {
                override fun onLikeChanged(button: LikeButton, boolean: Boolean) {
                    // Mirrors the button into the presenter's post; the count is read back from
                    // the button after it has already changed.
                    presenter.postBean.isLove = boolean
                    presenter.postBean.loveCount = header.findViewById<LikeButton>(R.id.btn_like).count
                    // Passes 0 as the first argument along with the new like state.
                    presenter.onLikeChanged(0, boolean)
                }
            })
    }

    override fun loadData() {
        showLoading()
        presenter.refresh()
    }

    override fun onViewInitialized() {
        // Text published from the input dialog goes straight to presenter.sendComment.
        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            InputDialog(this) {
                onPublishClick = { content ->
                    presenter.sendComment(content)
                }
            }.showDialog()
        }
    }

    override fun initView() {
        // A missing extra, or one that is not a Post, makes this cast throw and the screen fails
        // to open.
        presenter.postBean = intent.getSerializableExtra("data") as Post
        // Only the author of the post gets the delete action
        if (presenter.postBean.account == UserSession.getCurrentUser().account) {
            // Only the delete icon opens the confirm dialog, and presenter.deletePost runs only
            // when the user confirms.
            bindTitleAdapter(ToolbarAdapter(getString(R.string.title_post), R.mipmap.ic_bar_delete, {
                ConfirmDialogBuilder(this) {
                    setTitle(StringUtils.getString(R.string.picture_prompt))
                    setContent(getString(R.string.tip_delete_post))
                    setConfirmText(StringUtils.getString(R.string.delete))
                    setOnConfirm {
                        presenter.deletePost()
                    }
                }.show()
            }))
        } else {
            showTitleRes(R.string.title_post)
        }
        rec.layoutManager = LinearLayoutManager(this)
        rec.addItemDecoration(DividerDecoration.create(this, 1.0))
        presenter.commentAdapter.bindToRecyclerView(rec)
        // Pull-to-refresh goes through presenter.refresh, and load-more goes through loadComments.
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            presenter.loadComments()
        }
        val emptyView = layoutInflater.inflate(R.layout.layout_empty, null)

        presenter.commentAdapter.emptyView = emptyView
        // Keeps the header visible alongside the empty view, so a post with no comments still
        // shows its content.
        presenter.commentAdapter.setHeaderAndEmpty(true)
        header = layoutInflater.inflate(R.layout.header_post, null)
        presenter.commentAdapter.addHeaderView(header)
        // Fills the header at once from the intent's Post, before loadData asks the presenter to
        // refresh.
        showTalk(presenter.postBean)
    }
}
