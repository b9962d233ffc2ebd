/*
 * Lets the user fill in birthday, country and city on a profile screen. initView shows the current
 * UserSession values. The country name is looked up by locale in the bundled country.json and
 * shown in the device language. loadData wires the three rows to a date picker, to CountryActivity
 * opened for result 291, and to an EditCityDialog. Each edit updates its label at once and sends a
 * fresh UserBean holding just that field to presenter.updateUserInfo.
 */
package com.dravevia.libros_books.ui.setting

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.LanguageItem
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.common.CountryActivity
import com.dravevia.libros_books.ui.dialog.EditCityDialog
import com.dravevia.libros_books.ui.setting.presenter.PerfectInfoPresenter
import com.dravevia.libros_books.util.DeviceInfo
import kotlinx.android.synthetic.main.activity_perfect_info.*
import java.text.SimpleDateFormat
import java.util.Calendar

class PerfectInfoActivity : BaseActivity<PerfectInfoPresenter>(R.layout.activity_perfect_info) {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PerfectInfoActivity::class.java))
        }
    }

    private fun showBirthdayPicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        if (UserSession.getCurrentUser().birthYear > 0) {
            // The stored month is 1-based but Calendar months are 0-based, so birthMonth 3 becomes
            // index 2 (March). This is skipped when birthYear is 0 or less, which leaves the
            // picker on today's date.
            selectedDate[UserSession.getCurrentUser().birthYear, UserSession.getCurrentUser().birthMonth - 1] = UserSession.getCurrentUser().birthDay
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        val startDate = Calendar.getInstance()
        startDate[1950, 1] = 1
        val endDate = Calendar.getInstance()
        // Month 11 is December in Calendar, so the upper bound is 31 December two years after the
        // current year.
        endDate[endDate.get(Calendar.YEAR) + 2, 11] = 31
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            if (date == null) return@OnTimeSelectListener
            // The chosen date is formatted as yyyy-MM-dd and split, so 1990-03-07 gives 1990, 3
            // and 7. The month is 1-based again here, matching the stored fields.
            val time = sdf.format(date)
            if (TextUtils.isEmpty(time)) return@OnTimeSelectListener
            if (!time.contains("-")) return@OnTimeSelectListener
            val timeList = time.split("-".toRegex()).toTypedArray()
            if (timeList.size != 3) return@OnTimeSelectListener
            val year = timeList[0].toInt()
            val month = timeList[1].toInt()
            val day = timeList[2].toInt()

            // This new bean has only the birth fields set; its other fields keep their UserBean
            // defaults.
            val user = UserBean()
            user.birthYear = year
            user.birthMonth = month
            user.birthDay = day
            tv_birthday.text = user.birthday
            presenter.updateUserInfo(user)
        })
        pvTime.setTitleText("")
        pvTime.setSubmitColor(ColorUtils.getColor(R.color.AppMainColor))
        pvTime.setCancelColor(ColorUtils.getColor(R.color.col_90))
        pvTime.setSubmitText(this.resources.getString(R.string.confirm))
        pvTime.setCancelText(this.resources.getString(R.string.cancel_m))
        pvTime.setDate(selectedDate)
        pvTime.setSubCalSize(14)
        pvTime.setRangDate(startDate, endDate)
        pvTime.isCenterLabel(false)
        pvTime.setLabel("", "", "", "", "", "")
        // The flags follow the order year, month, day, hour, minute, second, so only the date
        // wheels appear.
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.build().show()

    }

    override fun loadData() {
        lin_birthday.setOnClickListener {
            showBirthdayPicker()
        }

        lin_country.setOnClickListener {
            // 291 is the request code that onActivityResult checks for when a country is chosen.
            CountryActivity.start(this, 291)
        }

        lin_city.setOnClickListener {
            val city=tv_city.text.toString()
            EditCityDialog(this, city){
                tv_city.text=it
                val user = UserBean()
                user.city=it
                presenter.updateUserInfo(user)
            }.show()
        }
    }

    override fun initView() {
        showTitleRes(R.string.setting_wanshan)
        val user = UserSession.getCurrentUser()
        tv_birthday.text = user.birthday
        // The asset list is read each time the view is set up. If no entry's locale matches
        // user.country, the label keeps its layout text.
        val countryList = JSON.parseArray(ResourceUtils.readAssets2String("country.json"), LanguageItem::class.java)
        val country = countryList.firstOrNull { it.locale == user.country }
        if (country != null) {
            // A device language of zh or es picks that name; any other language falls back to
            // English.
            tv_country.text = when(DeviceInfo.getLanguage()){
                "zh"-> country.zh
                "es"-> country.es
                else -> country.en
            }
        }
        tv_city.text=user.city
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            // A missing or null country extra ends here, with no label change and no update.
            val country = data.getSerializableExtra("country") as LanguageItem?
            if (country == null) return
            tv_country.text = when(DeviceInfo.getLanguage()){
                "zh"-> country.zh
                "es"-> country.es
                else -> country.en
            }
            val user = UserBean()
            user.country = country.locale
            presenter.updateUserInfo(user)
        }
    }

    override fun getScreenName() = "完善信息"

}
