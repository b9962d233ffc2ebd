/*
 * Lets the user report a chapter by picking one of six reasons. The six option views act as a
 * single-choice group, and selectedView holds the current pick. Submitting maps that pick to a
 * code from 1 to 6 and asks for confirmation before the presenter sends it. The presenter answers
 * with onReportSuccess, which shows a toast and closes the screen, or with onError, which shows a
 * failure toast and keeps the screen open.
 */
package com.dravevia.libros_books.ui.book

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.book.presenter.ReportPresenter
import com.dravevia.libros_books.ui.book.presenter.ReportView
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.activity_report.*
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class ReportActivity : BaseActivity<ReportPresenter>(R.layout.activity_report),ReportView {
    override fun loadData() {
    }

    private val title = "举报"
    override fun getScreenName(): String {
        return title
    }

    private var selectedView: TextView? = null
    /**
     * Built in initView before any click listener can run, so option clicks always find it set.
     */
    private lateinit var bgSelected: Drawable
    /**
     * Stays 0 when the launching intent carries no "chapterId" extra.
     */
    private var chapterId: Long = 0

    override fun onReportSuccess() {
        showToast(R.string.toast_option_sucseed)
        finish()
    }

    override fun initView() {
        showTitleRes(R.string.report)
        chapterId = intent.getLongExtra("chapterId",0)
        bgSelected = DrawableCreator.Builder()
            .setStrokeColor(ColorUtils.getColor(R.color.col_red))
            .setStrokeWidth(resources.getDimension(R.dimen.dp_2))
            .setSolidColor(Color.parseColor("#FFEDED"))
            .setCornersRadius(resources.getDimension(R.dimen.dp_10))
            .build()
        listOf(tv_report_1,tv_report_2,tv_report_3,tv_report_4,tv_report_5,tv_report_6).forEach {
            optionView ->
            optionView.setOnClickListener {
                // Tapping the option that is already selected does nothing, so a choice cannot be
                // cleared, only replaced.
                if (optionView == selectedView) return@setOnClickListener
                // Restores the previous pick to the unselected colour and background; on the first
                // tap selectedView is null and these calls are skipped.
                selectedView?.textColor = ColorUtils.getColor(R.color.col_42)
                selectedView?.backgroundResource = R.drawable.btn_solid_ee_10
                selectedView = optionView
                selectedView?.textColor = ColorUtils.getColor(R.color.col_red)
                selectedView?.backgroundDrawable = bgSelected
            }
        }
        tv_report.setOnClickListener {
            // Maps the selected view to its position in the list, for example tv_report_3 gives 3;
            // with nothing selected the result is 0.
            val b = when(selectedView){
                tv_report_1 -> 1
                tv_report_2 -> 2
                tv_report_3 -> 3
                tv_report_4 -> 4
                tv_report_5 -> 5
                tv_report_6 -> 6
                else -> 0
            }
            // A result of 0 means nothing is selected, so the user is prompted and nothing is
            // sent.
            if (b == 0){
                showToast(R.string.report_tip_select)
                return@setOnClickListener
            }
            DialogUtils.showSimpleConfirm(this@ReportActivity,getString(R.string.report_confirm), object : OnConfirmListener {
                override fun onConfirm() {
                    // Reached only after the user confirms the dialog.
                    presenter.reportBook(chapterId,b)
                }

            })
        }
    }

    companion object Launcher {
        /**
         * Passes the chapter id under "chapterId", the key initView reads.
         */
        fun start(context: Context, chapterId: Long){
            context.startActivity(Intent(context, ReportActivity::class.java)
                .putExtra("chapterId",chapterId))
        }
    }

    override fun onError() {
        showToast(R.string.toast_option_failed)
    }

}
