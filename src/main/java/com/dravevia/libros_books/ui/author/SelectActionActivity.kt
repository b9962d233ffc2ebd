/*
 * Lets the user pick one activity entry from a list and return it to the caller. start() opens the
 * screen for a result with request code 546 and passes the current selection's id. The confirm
 * button returns the adapter's selectedItem under "action" with RESULT_OK, then closes the screen.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.ui.author.presenter.SelectActionPresenter
import com.dravevia.libros_books.ui.author.presenter.SelectActionView
import kotlinx.android.synthetic.main.activity_select_action.*

class SelectActionActivity : BaseActivity<SelectActionPresenter>(R.layout.activity_select_action), SelectActionView {
    companion object {
        fun start(context: Activity, actionId: Long) {
            val intent = Intent(context, SelectActionActivity::class.java).putExtra("id", actionId)
            // Callers match the result in onActivityResult by this request code, 546.
            context.startActivityForResult(intent, 546)
        }
    }

    override fun loadData() {
        // The error state is set before loading and stays until the presenter reports back.
        showNetworkError()
        presenter.loadActions()
    }

    override fun getScreenName(): String = "选择活动"

    override fun initView() {
        // The id defaults to 0 when absent, so only a positive id preselects an entry. The
        // placeholder ActivityInfo carries nothing but activitiesID.
        val actionId = intent.getLongExtra("id", 0)
        if (actionId > 0) {
            presenter.adapter.selectedItem = ActivityInfo().apply { activitiesID = actionId }
        }

        showTitle(getString(R.string.select_action))
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        btn_confirm.setOnClickListener {
            presenter.adapter.apply {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("action", selectedItem)
                })
            }
            finish()
        }
    }

}
