package com.dravevia.libros_books.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.notice.NoticeActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import kotlinx.android.synthetic.main.fragment_community.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Community tab: two paged lists under a title bar with the user's avatar, a message icon and an
 * unread dot.
 */
class CommunityFragment : BaseFragment<EmptyPresenter>(R.layout.fragment_community) {
    companion object Factory {
        fun newInstance(): CommunityFragment {
            val args = Bundle()
            val fragment = CommunityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(lin_title)

        // Titles and pages pair by index, so this array and the fragments list must keep the same
        // order and length.
        val links = arrayOf(R.string.title_follow, R.string.tab_dating)
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(PostFragment.newInstance())
        fragments.add(HallFragment.newInstance())
        vp.adapter = FragmentAdapter(childFragmentManager, fragments)
        run {
            val context = vp.context
            val commonNavigator = CommonNavigator(context)
            // isAdjustMode false keeps each title at its own width instead of splitting the bar
            // evenly.
            commonNavigator.setScrollPivotX(0.25f)
            commonNavigator.isAdjustMode = false
            // The adapter gets this fragment so a title click can switch vp directly.
            commonNavigator.adapter = CommunityNavigatorAdapter(commonNavigator,
                    this, links)
            indicator.navigator = commonNavigator


        }
        // Binding ties the indicator to page swipes, in both directions.
        ViewPagerHelper.bind(indicator, vp)
    }

    private fun updateUserInfo() {
        // Any exception here is only printed, and the header keeps whatever it showed before.
        try {
            val user: UserBean = UserSession.getCurrentUser()
            if (UserSession.isLoggedIn()) {
                ImageLoader.loadHeadImage(mContext, user.cover, iv_photo, true)

                // The tip stays visible while country, city or birthday is missing
                view_user_tip.setVisibility(if (user.country.isEmpty() || user.city.isEmpty() || user.birthday.isEmpty()) View.VISIBLE else View.GONE)
            } else {
                iv_photo.setImageResource(R.mipmap.ic_default_head)
                view_user_tip.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshing on every resume picks up profile changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        updateUserInfo()
    }

    override fun loadData() {}
    override fun initLazyData() {
        iv_photo.setOnClickListener {
            // Only a logged-in user can open their own home page.
            if (checkLogin()) {
                UserHomeActivity.start(mContext, UserSession.getCurrentUser())
                AnalyticsTracker.trackEvent(EventTag.community_photo)
            }
        }
        iv_message.setOnClickListener {
            NoticeActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.community_notice)
        }
        // The dot shows for a positive count; zero or a negative count hides it.
        LiveEventBus.get("RECEIVE_MESSAGE", Int::class.java).observe(this, Observer { obj ->
            if (obj > 0) {
                view_point.visibility = View.VISIBLE
            } else {
                view_point.visibility = View.GONE
            }
        })
        LiveEventBus.get("USER_INFO_CHANGE", UserBean::class.java).observe(this, Observer { obj ->
            if (UserSession.isLoggedIn()) {
                // Uses the cover from the posted bean, not from UserSession.
                ImageLoader.loadHeadImage(mContext, obj.cover, iv_photo, true)
            } else {
                iv_photo.setImageResource(R.mipmap.ic_default_head)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
