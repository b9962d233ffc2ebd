/*
 * Shows the about screen and opens policy and rules pages in WebViewActivity. onViewClicked maps
 * the tapped row to that row's label text and to a URL path taken from string resources. It then
 * appends the path to the WEB server host and starts the page.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Context
import android.content.Intent
import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.ui.common.WebViewActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<EmptyPresenter>(R.layout.activity_about) {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    // The screen name is the fixed title property, not the toolbar text set from
    // R.string.title_xieyi.
    override fun getScreenName(): String {
        return title
    }

    private val title = "关于"

    override fun initView() {
        showTitleRes(R.string.title_xieyi)

    }

    override fun loadData() {

    }

    fun onViewClicked(view: View) {
        // Both start empty, so an id that matches no branch still falls through to the page launch
        // with empty values.
        var name = ""
        var url = ""
        when (view.id) {
            R.id.tv_fuwu -> {
                name = tv_fuwu.text.toString()
                url = getString(R.string.about_url_fuwu)
            }

            R.id.tv_yinsi -> {
                name = tv_yinsi.text.toString()
                url = getString(R.string.about_url_yinsi)
            }

            R.id.tv_user_neirong -> {
                name = tv_user_neirong.text.toString()
                url = getString(R.string.about_url_neirong)
            }

            R.id.tv_xiezuo -> {
                name = tv_xiezuo.text.toString()
                url = getString(R.string.about_url_write_rules)
            }


            R.id.tv_xingwei -> {
                name = tv_xingwei.text.toString()
                url = getString(R.string.about_url_xingwei)
            }

            R.id.tv_kefu -> {
                // The tv_kefu row returns here, before any host lookup or page launch.
                return
            }
        }
        // The host is looked up on every click, so whichever WEB host ServerHostManager holds at
        // that moment is used. The two strings are joined as they are, with no separator added
        // between them.
        val host = ServerHostManager.getInstance().getHost(ServerType.WEB)
        val href = host.url + url
        WebViewActivity.start(this, name, href)


    }
}
