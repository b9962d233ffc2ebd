/*
 * RecyclerView adapter for topic post lists with two row types, chosen by each TalkPost's item
 * type: 0 for normal posts and 1 for native ad rows. Normal rows bind text, images, like state and
 * click handlers. A like toggle updates the item in place and is reported through likeListener
 * with the post's spaceID. Ad rows take an ad from the adapter's NativeAdLoader the first time
 * they bind and keep it on the item. When the loader reports a new ad, the whole list rebinds so
 * empty ad rows can try again.
 */
package com.dravevia.libros_books.ui.talk.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.dravevia.bookista.R
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.ads.NativeAdLoader
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.component.GlideImageLoader
import com.dravevia.libros_books.ui.talk.TalkDetailActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup

/**
 * description 话题帖子列表 Adapter
 *
 */
class TalkPostAdapter : BaseMultiItemQuickAdapter<TalkPost, BaseViewHolder>(null) {

    /**
     * Height in pixels for every row's iv_img. It is computed on the first bind and then reused.
     */
    private var imageHeight = 0
    val adLoader: NativeAdLoader
    /**
     * Read on each bind, so a change shows only on rows bound afterwards.
     */
    var hideTopicTag = false
    /**
     * Receives the post's spaceID and the new liked state after the user toggles like.
     */
    var likeListener: ((Long, Boolean)->Unit)? = null

    init {
        addItemType(0, R.layout.item_talk_post)
        addItemType(1, R.layout.item_ad_talk_post)
        adLoader = NativeAdLoader(MyApplication.getInstance())
        // Rebinding everything gives ad rows that were bound before any ad existed another call to
        // takeAd.
        adLoader.setListener(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(ad: UnifiedNativeAd?) {
                notifyDataSetChanged()
            }
        })
    }


    override fun convert(helper: BaseViewHolder, item: TalkPost) {
        val image = helper.getView<ImageView>(R.id.iv_img)
        // The screen width is read only once. For example, a 1080px screen with dp_30 at 90px
        // gives (1080 - 90) / 345 * 180 = 516.5, truncated to 516.
        if (imageHeight == 0){
            // scale a 345x180 frame to the screen width minus the side margins
            imageHeight = ((ScreenUtils.getScreenWidth() - mContext.resources.getDimension(R.dimen.dp_30)) / 345f * 180f).toInt()
        }
        // Runs for both row types, and the cast requires iv_img's parent to be a FrameLayout in
        // both layouts.
        val params = image.layoutParams as FrameLayout.LayoutParams
        params.height = imageHeight
        image.layoutParams = params

        if(helper.itemViewType == 0) {

            // With this library's setGone, true makes the view visible. An empty imgUrl clears any
            // image left from a recycled row and hides the container.
            if (item.imgUrl.isNotEmpty()) {
                ImageLoader.loadImage(mContext, item.imgUrl, image)
                helper.setGone(R.id.lay_img, true)
            } else {
                image.setImageResource(0)
                helper.setGone(R.id.lay_img, false)
            }

            helper.setText(R.id.tv_nick_name, item.nickName)
                .setText(R.id.tv_title, item.spaceTitle)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_talk_title, "#" + item.topicName)
                .setGone(R.id.tv_talk_title, !hideTopicTag)
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.createTime))
                .setText(R.id.tv_comment_count, "${item.replyCount}")
            ImageLoader.loadHeadImage(mContext, item.cover, helper.getView(R.id.iv_photo))

            // The listener is attached again on each bind so it writes to the current item.
            // Storing the new state on the item keeps it correct when the row rebinds.
            val likeButton = helper.getView<LikeButton>(R.id.btn_like)
            likeButton.count = item.loveCount
            likeButton.isLiked = item.isLove
            likeButton.setOnLikeListener(object: OnLikeListener{
                override fun onLikeChanged(likeButton: LikeButton, isLiked: Boolean) {
                    item.isLove = isLiked
                    item.loveCount = likeButton.count
                    likeListener?.invoke(item.spaceID, isLiked)
                }
            })

            // Opens a full-screen viewer of the post image without a save button.
            image.setOnClickListener(View.OnClickListener{
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return@OnClickListener
                }
                XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .asImageViewer(it as ImageView, item.imgUrl, GlideImageLoader())
                    .isShowSaveButton(false)
                    .show()
            })

            helper.getView<View>(R.id.iv_photo).setOnClickListener(View.OnClickListener {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return@OnClickListener
                }
                // Builds a small UserBean from the author fields on the post to open that user's
                // home page.
                val userBean = UserBean()
                userBean.cover = item.cover
                userBean.nickName = item.nickName
                userBean.account = item.account
                UserHomeActivity.start(mContext, userBean)
            })

            helper.getView<TextView>(R.id.tv_talk_title).setOnClickListener(View.OnClickListener {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return@OnClickListener
                }
                // Logs the analytics event, then opens topic detail built from the post's topic id
                // and name.
                AnalyticsTracker.trackEvent(EventTag.hall_post_in_talk)
                val talk = Talk()
                talk.topicID = item.topicId
                talk.topicName = item.topicName
                TalkDetailActivity.start(mContext, talk)
            })
        }

        if (helper.itemViewType == 1) {
            val adView = helper.getView<UnifiedNativeAdView>(R.id.adView)
            // The row stays hidden until an ad is available, so it is blank when none is loaded.
            adView.visibility = View.GONE
            // An ad is taken only once per item. Because it is kept on the item, rebinding while
            // scrolling reuses it instead of taking a new ad from the loader.
            if (item.adGoogle == null) {
                item.adGoogle = adLoader.takeAd()
            }
            if (item.adGoogle != null) {
                val ad = item.adGoogle
                adView.visibility = View.VISIBLE
                // The subviews are registered with the ad view before setNativeAd is called.
                adView.iconView = helper.getView(R.id.iv_photo)
                adView.bodyView = helper.getView(R.id.tv_content)
                adView.headlineView = helper.getView(R.id.tv_name)
                adView.imageView = helper.getView(R.id.iv_img)
                adView.setNativeAd(ad)
                ad?.let {
                    it.icon?.let {
                        ImageLoader.loadHeadImage(mContext, it.uri.toString(), helper.getView(R.id.iv_photo))
                    }
                    // Only the first image of the ad is shown.
                    if(it.images.isNotEmpty()){
                        ImageLoader.loadImage(mContext, it.images.first().uri.toString(), helper.getView(R.id.iv_img))
                    }
                    helper.setText(R.id.tv_name, it.headline)
                        .setText(R.id.tv_content, it.body)
                }
            }
        }
    }


}
