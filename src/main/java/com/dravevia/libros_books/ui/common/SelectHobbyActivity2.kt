/*
 * Runs the same hobby selection flow in two variants, chosen by the "type" extra that start puts
 * on the intent. With type 1 the screen uses a transparent status bar and keeps the skip link, and
 * a successful save brings MainActivity forward before closing. With any other type, including the
 * default 0, it shows a title, hides skip and simply closes after saving, returning to whatever
 * opened it. The adapter here is built with the argument 1, and selection and saving otherwise
 * match SelectHobbyActivity.
 */
package com.dravevia.libros_books.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.ui.common.adapter.HobbyAdapter
import com.dravevia.libros_books.ui.common.presenter.SelectHobbyPresenter
import com.dravevia.libros_books.ui.common.presenter.SelectHobbyView
import com.dravevia.libros_books.ui.main.MainActivity
import com.dravevia.libros_books.util.StatusBarHelper
import kotlinx.android.synthetic.main.activity_select_hobby2.*
import org.jetbrains.anko.intentFor

class SelectHobbyActivity2: BaseActivity<SelectHobbyPresenter>(R.layout.activity_select_hobby2), SelectHobbyView {
    companion object {
        /**
         * Leaving type at its default of 0 opens the titled variant, which only closes itself
         * after a save.
         */
        fun start(context: Context, type: Int = 0) {
            val intent = Intent(context, SelectHobbyActivity2::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    /**
     * onSaveSuccess branches on this value, so it has to be read from the intent in initView
     * before any save can complete.
     */
    private var type = 0

    override fun onSaveSuccess() {
        // Only type 1 opens MainActivity with clear-top, and every other type just finishes and
        // falls back to the previous screen.
        if (type == 1) {
            val mainIntent = intentFor<MainActivity>()
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mainIntent)
        }
        finish()
    }

    override fun onSaveError() {
        showToast(R.string.toast_option_failed)
    }

    private val adapter: HobbyAdapter = HobbyAdapter(1)

    override fun showHobbies(response: List<HobbyItem>) {
        adapter.setNewData(response)
    }

    private val title = "选择爱好"

    override fun getScreenName(): String = title

    override fun loadData() {
        presenter.loadHobbies()
    }

    override fun initView() {
        // A missing extra reads as 0, the titled variant, which matches the default in start.
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            StatusBarHelper.setLightStatusBar(this, false)
            StatusBarHelper.setTransparent(this, 0, null)
        } else {
            showTitleRes(R.string.setting_hobby)
            // The skip button is GONE in this variant, so its click listener below can only fire
            // when type is 1.
            tv_skip.visibility = View.GONE
        }
        val lm = FlexboxLayoutManager(this)
        lm.setJustifyContent(2)
        rec.layoutManager = lm
        adapter.bindToRecyclerView(rec)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                // Toggling the shared item lets the confirm-button scan and the id list built on
                // confirm read the same selection state.
                item.isSelected = !item.isSelected

                adapter.notifyDataSetChanged()

                // The confirm button is only enabled while at least one hobby is selected
                btn_ok.isEnabled = false
                btn_ok.setTextColor(Color.parseColor("#909090"))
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
            // Ids are joined with a comma after each one, so selecting 2 and 5 builds "2,5," and
            // trimming the final character sends "2,5".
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
