/*
 * Lets the user pick hobbies from a wrapping grid and saves the choice through the presenter.
 * loadData asks the presenter for hobbies, which come back through showHobbies into the adapter.
 * Taps toggle isSelected on the adapter's own items, and those same items are read both to enable
 * the confirm button and to build the saved id list. Skip saves an empty string. A successful save
 * returns to MainActivity and closes this screen, while a failure only shows a toast.
 */
package com.dravevia.libros_books.ui.common

import android.content.Intent
import android.graphics.Color
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.ui.common.adapter.HobbyAdapter
import com.dravevia.libros_books.ui.common.presenter.SelectHobbyPresenter
import com.dravevia.libros_books.ui.common.presenter.SelectHobbyView
import com.dravevia.libros_books.ui.main.MainActivity
import com.dravevia.libros_books.util.StatusBarHelper
import kotlinx.android.synthetic.main.activity_select_hobby.*
import org.jetbrains.anko.intentFor

class SelectHobbyActivity :
    BaseActivity<SelectHobbyPresenter>(R.layout.activity_select_hobby),
    SelectHobbyView {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and removes the activities
     * above it, and finish() then closes this screen as well.
     */
    override fun onSaveSuccess() {
        val mainIntent = intentFor<MainActivity>()
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mainIntent)
        finish()
    }

    override fun onSaveError() {
        showToast(R.string.toast_option_failed)
    }

    private val adapter: HobbyAdapter = HobbyAdapter()

    override fun showHobbies(response: List<HobbyItem>) {
        adapter.setNewData(response)
    }

    private val title = "选择爱好"

    override fun getScreenName(): String = title

    override fun loadData() {
        presenter.loadHobbies()
    }

    override fun initView() {
        StatusBarHelper.setLightStatusBar(this, false)
        StatusBarHelper.setTransparent(this, 0, null)
        val lm = FlexboxLayoutManager(this)
        lm.setJustifyContent(2)
        rec.layoutManager = lm
        adapter.bindToRecyclerView(rec)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                // The flag is flipped on the shared HobbyItem, so the scan below and the id string
                // built on confirm both see the new state without any extra bookkeeping.
                item.isSelected = !item.isSelected

                adapter.notifyDataSetChanged()

                // The confirm button is only enabled while at least one hobby is selected
                btn_ok.isEnabled = false
                btn_ok.setTextColor(Color.parseColor("#909090"))
                // The button is reset to disabled and grey first, and any single selected item
                // turns it back on, so deselecting the last hobby disables it again.
                adapter.data.forEach {
                    if (it.isSelected) {
                        btn_ok.isEnabled = true
                        btn_ok.setTextColor(Color.WHITE)
                    }
                }
            }
        }
        tv_skip.setOnClickListener {
            presenter.saveHobbies("")
        }
        btn_ok.setOnClickListener {
            // Selected ids are joined with a trailing comma after each one. For ids 3 and 7 the
            // builder holds "3,7," and cutting off the last character leaves "3,7".
            val sb = StringBuilder()
            adapter.data.forEach {
                if (it.isSelected) {
                    sb.append(it.id)
                    sb.append(",")
                }
            }
            // Drop the trailing comma
            val ids = sb.toString().substring(0, sb.length - 1)
            presenter.saveHobbies(ids)
        }
    }
}
