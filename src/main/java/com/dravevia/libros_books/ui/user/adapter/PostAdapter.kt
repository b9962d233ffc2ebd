/*
 * Binds a list of posts to a RecyclerView, where item type 0 shows a user post and type 1 shows a
 * native ad. Type 0 rows show the author, text, optional image, relative time, comment count and
 * like count, and route taps to an image viewer, the author's home screen or the post detail
 * screen. Like changes are written back into the Post and reported through onLikeListener. Only
 * the current user's own posts get a long-press delete entry, which reports the row position
 * through onDeleteListener. Type 1 rows take one ad from adManager per Post and keep it on the
 * item, and every newly loaded ad rebinds the whole list.
 */
package com.dravevia.libros_books.ui.user.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.dravevia.bookista.R
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.account.ads.NativeAdLoader
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.GlideImageLoader
import com.dravevia.libros_books.ui.user.PostDetailActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

class PostAdapter : BaseMultiItemQuickAdapter<Post, BaseViewHolder>(null) {

    /**
     * Computed on the first bind and reused by every row, because it depends only on screen width
     * and a fixed dimension.
     */
    private var imageHeight = 0
    var onLikeListener: ((Long, Boolean) -> Unit)? = null
    var showUserLayout:Boolean = true
    init {
        // The Post's item type picks the layout: 0 is a regular post, 1 is an ad slot.
        addItemType(0, R.layout.item_post)
        addItemType(1, R.layout.item_ad_post)
    }

    override fun convert(helper: BaseViewHolder, item: Post) {
        // Only the first row gets top padding; every other row resets it to zero, because a
        // recycled view that once sat at position 0 would otherwise keep its padding.
        if (helper.layoutPosition == 0){
            helper.itemView.setPadding(0, mContext.resources.getDimension(R.dimen.dp_10).toInt(), 0, 0);
        }else{
            helper.itemView.setPadding(0, 0, 0, 0);
        }
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        // Example: on a 1080 px wide screen where dp_30 is 90 px, (1080 - 90) / 345 * 180 = 516.5,
        // which truncates to 516 px.
        if (imageHeight == 0){
            // image height keeps a 345:180 ratio to the available width
            imageHeight = ((ScreenUtils.getScreenWidth() - mContext.resources.getDimension(R.dimen.dp_30)) / 345f * 180f).toInt()
        }
        // Both layouts contain iv_img, and this cast requires its parent to be a FrameLayout.
        ivImg.layoutParams = (ivImg.layoutParams as FrameLayout.LayoutParams).apply {
            height = imageHeight
        }
        if(helper.itemViewType == 0){
            // In this library setGone(id, true) makes the view visible, so lay_img shows only when
            // the post has an image URL.
            if (item.imgUrl.isNotEmpty()){
                ImageLoader.loadImage(mContext, item.imgUrl, ivImg)
                helper.setGone(R.id.lay_img, true)
            }else{
                // Clearing the drawable stops a recycled row from showing the previous post's
                // image.
                ivImg.setImageResource(0)
                helper.setGone(R.id.lay_img, false)
            }
            // setGone on lay_user shows the author block only while showUserLayout is true.
            helper.setText(R.id.tv_nick_name, item.nickName)
                    .setText(R.id.tv_content, item.context)
                    .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.commitTime))
                    .setText(R.id.tv_comment_count, item.replyCount.toString())
                    .setGone(R.id.lay_user, showUserLayout)
            ImageLoader.loadHeadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_photo))
            val btnLike = helper.getView<LikeButton>(R.id.btn_like)
            btnLike.setCount(item.loveCount)
            // The listener is replaced on every bind, so a recycled button always updates the Post
            // it currently shows.
            btnLike.setOnLikeListener(object : OnLikeListener {
                override fun onLikeChanged(button: LikeButton?, isLiked: Boolean) {
                    item.isLove = isLiked
                    // The new count is read back from the button after it has changed, so the Post
                    // stays in step with what is on screen.
                    item.loveCount = button!!.count
                    onLikeListener?.invoke(item.id, isLiked)
                }
            })
            btnLike.setLiked(item.isLove)
            helper.getView<ImageView>(R.id.iv_img).setOnClickListener{
                // Ignores a rapid second tap so the viewer or screen is not opened twice.
                if(DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
                XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asImageViewer(
                                it as ImageView,
                            item.imgUrl
                        , GlideImageLoader())
                        .isShowSaveButton(false)
                        .show()
            }
            helper.getView<ImageView>(R.id.iv_photo).setOnClickListener{
                if(DoubleClickUtils.isFastDoubleClick()) return@setOnClickListener
                // A UserBean is built from the post's author fields alone, because that is all the
                // home screen is given here.
                val userbean = UserBean()
                userbean.cover = item!!.cover
                userbean.nickName = item!!.nickName
                userbean.account = item!!.account
                UserHomeActivity.start(mContext, userbean!!)

            }
            // A post counts as the user's own when its account equals the signed-in account.
            if (item.account == UserSession.getCurrentUser().account){
                val builder = XPopup.Builder(mContext)
                        .watchView(helper.getView(R.id.lay))
                helper.getView<View>(R.id.lay).setOnLongClickListener {
                    builder.hasShadowBg(false)
                            .asAttachList(arrayOf(StringUtils.getString(R.string.delete)),
                                    null
                                    ,object: OnSelectListener {
                                override fun onSelect(position: Int, text: String?) {
                                    // adapterPosition is read when the menu entry is picked rather
                                    // than at bind time, so the reported position holds even after
                                    // rows were inserted or removed.
                                    onDeleteListener?.invoke(helper.adapterPosition)
                                }
                            }).show()
                    true
                }
            } else {
                // Clears the handler so a recycled row that showed the user's own post keeps no
                // delete menu.
                helper.getView<View>(R.id.lay).setOnLongClickListener(null)
            }
            helper.getView<View>(R.id.lay).setOnClickListener {
                PostDetailActivity.start(mContext, item!!)
            }
        }
        if(helper.itemViewType == 1){
            val adView = helper.getView<UnifiedNativeAdView>(R.id.adView)
            // The ad view stays hidden unless an ad is attached below.
            adView.visibility = View.GONE
            // An ad is taken only once per Post and stored on it, so later rebinds show the same
            // ad. If nothing is stored, the row stays hidden and the next bind tries again.
            if(item.adGoogle == null){
                    item.adGoogle = adManager.takeAd()
            }
            item.adGoogle?.apply {
                adView.visibility = View.VISIBLE
                // The asset views are registered before setNativeAd so the ad SDK can track them.
                adView.iconView =  helper.getView(R.id.iv_photo)
                adView.bodyView =  helper.getView(R.id.tv_content)
                adView.headlineView =  helper.getView(R.id.tv_name)
                adView.imageView =  helper.getView(R.id.iv_img)
                adView.setNativeAd(this)
                if(this.icon != null){
                    // The icon and the first image are loaded by the app's own loader into the
                    // registered views.
                    ImageLoader.loadHeadImage(mContext, this.icon!!.uri.toString(), helper.getView(R.id.iv_photo))
                }
                if(this.images.isNotEmpty()) {
                    ImageLoader.loadImageWithOverlay(mContext, this.images[0].uri.toString(), helper.getView(R.id.iv_img))
                }
                helper.setText(R.id.tv_name, this.headline)
                        .setText(R.id.tv_content, body)
            }
        }
    }

    /**
     * Receives the adapter position of the post chosen for deletion.
     */
    var onDeleteListener: ((Int) -> Unit)? = null
    /**
     * The loader is built with the application instance. Each loaded ad rebinds all rows so that
     * hidden ad slots can pick it up.
     */
    val adManager: NativeAdLoader = NativeAdLoader(MyApplication.getInstance()).apply {
        this.setListener(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(adNative: UnifiedNativeAd) {
                notifyDataSetChanged()
            }
        })
    }
}
