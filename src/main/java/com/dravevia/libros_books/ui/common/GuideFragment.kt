/*
 * Renders one intro guide page, created by newInstance with its position stored under "index".
 * initView picks the matching image and text. Only the last page shows a button that leaves the
 * guide: it goes to hobby selection when the current user has no classification ids, otherwise to
 * the main screen, and then closes the host activity.
 */
package com.dravevia.libros_books.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_guide.*

class GuideFragment : BaseFragment<EmptyPresenter>(R.layout.fragment_guide) {

    override fun initView() {
        val imageRes = arrayListOf(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)
        val titleRes = arrayListOf(getString(R.string.guide_1), getString(R.string.guide_2), getString(R.string.guide_3))
        // Without arguments the first page is shown; an index above 2 would throw when reading the
        // lists.
        val index = arguments?.getInt("index") ?: 0
        tv.text = titleRes[index]
        iv_image.setImageResource(imageRes[index])

        // Only index 2 or higher makes the go button visible, so it appears on the last page
        // alone.
        lay_go.visibility = if (!((index >= 2))) View.GONE else View.VISIBLE
        btn_go.setOnClickListener {
            if (UserSession.getCurrentUser().classificationIDs.isEmpty()) {
                SelectHobbyActivity2.start(mContext, 1)
            } else {
                val intent = Intent(mContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            activity?.finish()
        }
    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(index: Int): GuideFragment {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
