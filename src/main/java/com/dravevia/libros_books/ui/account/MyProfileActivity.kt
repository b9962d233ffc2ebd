/*
 * Edits the current user's profile. showErrorPage fills every field from the session user and runs
 * on each onResume, so returning from any sub-screen re-reads the session. onViewClicked sends
 * each tapped row to an action. Gender and avatar changes go straight to the presenter. The
 * nickname and description editors return through onActivityResult, which dispatches on request
 * codes 10003 (nickname), 188 (image picker) and 279 (description).
 */
package com.dravevia.libros_books.ui.account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.ui.account.presenter.ErrorView
import com.dravevia.libros_books.ui.account.presenter.MyInfoPresenter
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.GenderDialog
import com.dravevia.libros_books.ui.setting.PerfectInfoActivity
import com.dravevia.libros_books.ui.setting.SettingPrivacyActivity
import com.dravevia.libros_books.ui.user.UserHomeBgActivity
import com.dravevia.libros_books.util.ImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_my_profile.*
import java.io.File

class MyProfileActivity : BaseActivity<MyInfoPresenter>(R.layout.activity_my_profile), ErrorView {
    override fun getScreenName(): String = "我的资料"


    /**
     * The update sends a fresh UserBean with only gender set to updateUser.
     */
    private fun showGenderDialog() {
        val dialog = GenderDialog(this) { gender ->
            val user = UserBean()
            user.gender = gender
            setStatusBar()
            presenter.updateUser(user)
        }
        dialog.showDialog()
    }

    private fun openImagePicker() {
        // Picks one gallery image, returns right after the choice, and crops it to a square with a
        // circular dimmed overlay. Compression is on with minimumCompressSize(200). The result
        // arrives in onActivityResult under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.get())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .minimumCompressSize(200)
                .isWeChatStyle(true)
                .isEnableCrop(true)
                .rotateEnabled(false)
                .setCropDimmedColor(Color.parseColor("#aa000000"))
                .circleDimmedLayer(true)
                .showCropGrid(false)
                .showCropFrame(false)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(188)
    }

    private fun onNickNameClicked() {
        // Users with isAuthor above 0 must confirm a tip before the editor opens; everyone else
        // goes straight to it. Both paths use code 10003.
        if (UserSession.getCurrentUser().isAuthor > 0) {
            ConfirmDialogBuilder(this) {
                this.setContent(getString(R.string.change_name_tip))
                this.setOnConfirm {
                    // This needs a qualified this, because inside the builder lambda a plain this
                    // is the builder.
                    EditNickNameActivity.start(this@MyProfileActivity, 10003)
                }
            }.show()
        } else {
            EditNickNameActivity.start(this, 10003)
        }
    }


    override fun initView() {
        showTitleRes(R.string.user_settting)
    }

    override fun showErrorPage() {
        val user = UserSession.getCurrentUser()
        ImageLoader.loadHeadImage(this, user.cover, iv_photo, true)
        tv_nick_name.text = user.nickName
        // A gender of 1 is male and 2 is female; any other value, 0 included, shows as secret.
        tv_gender.text = when (user.gender) {
            1 -> getString(R.string.male)
            2 -> getString(R.string.female)
            else -> getString(R.string.secret)
        }
        tv_desc.text = user.desc
        // The tip stays visible while any of country, city or birthday is still missing
        view_tip.visibility = if (user.country.isEmpty() || user.city.isEmpty() || user.birthday.isEmpty()) View.VISIBLE else View.GONE

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10003 -> {
                    val name: String? = data?.getStringExtra("name")
                    tv_nick_name.text = name
                    // The returned name is shown at once, then the user is reloaded by account
                    // from the presenter.
                    presenter.loadUser(UserSession.getCurrentUser().account)
                }
                188 -> {
                    // Single selection mode yields one item, so index 0 is that image. A
                    // compressed file is uploaded if there is one; otherwise the cropped file is
                    // used.
                    val photoPath = PictureSelector.obtainMultipleResult(data)[0]
                    setStatusBar()
                    if (photoPath.isCompressed) {
                        presenter.uploadAvatar(File(photoPath.compressPath))
                    } else {
                        presenter.uploadAvatar(File(photoPath.cutPath))
                    }
                }
                279 -> {
                    val desc = data?.getStringExtra("desc")
                    // A missing "desc" extra sets null, which shows empty text.
                    tv_desc.text = desc
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refilling here picks up changes made on other screens, such as the info or background
        // editors.
        showErrorPage()
    }

    override fun loadData() {

    }

    /**
     * Each row's view id chooses its action; any other id does nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lin_desc -> EditUserDescActivity.start(this)
            R.id.lin_wanshan -> PerfectInfoActivity.start(this)
            R.id.iv_photo -> {
                openImagePicker()
            }
            R.id.lin_nick_name -> onNickNameClicked()
            R.id.lin_gender -> showGenderDialog()
            R.id.tv_privacy -> SettingPrivacyActivity.start(this)
            R.id.tv_bg -> UserHomeBgActivity.start(this)
        }
    }
}
