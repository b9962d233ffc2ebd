/*
 * Shows a pet screen: loadData asks the presenter for the pet page, and showPetDetail stores the
 * first ReplyStats entry in petInfo and redraws the exp bar, label, image and idle animation from
 * it. Click handlers on the pet, the Lottie view and the buttons read petInfo, so they do nothing
 * pet-specific until a result has arrived. Feeding swaps the pet image for the animView2 Lottie
 * animation and calls presenter.loadPets, and the animation's end listener swaps the image back.
 * petAnim is lateinit and created in initView, so updateExpView and the pet tap need initView to
 * have run first.
 */
package com.dravevia.libros_books.ui.pet

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.res.ReplyStats
import com.dravevia.libros_books.net.res.ReplyStatsList
import com.dravevia.libros_books.ui.dialog.PetExpDialog
import com.dravevia.libros_books.ui.dialog.PetTaskDialog
import com.dravevia.libros_books.ui.dialog.PetWordsDialog
import com.dravevia.libros_books.ui.pet.presenter.PetPresenter
import com.dravevia.libros_books.ui.pet.presenter.PetView
import com.dravevia.libros_books.util.RtlUtils
import com.dravevia.libros_books.util.StatusBarHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class PetActivity :
    BaseActivity<PetPresenter>(com.dravevia.bookista.R.layout.activity_pet),
    PetView {

    override fun getScreenName(): String = petTitle

    /**
     * Set by PetImageTarget once Glide delivers the pet drawable; until then taps on iv_pet are
     * ignored.
     */
    private var imageLoaded = false

    private val petTitle: String = "宠物"
    /**
     * Also runs after the task dialog closes and on each USE_EXP_CARD event, so the page is
     * refetched and redrawn through showPetDetail.
     */
    override fun loadData() {
        presenter.fetchPetPage(0, 1, 0)
    }

    override fun showPetListError() {}

    override fun onError() {}

    override fun onViewInitialized() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(FunctionClickListener {
            finish()
        })
        findViewById<RelativeLayout>(R.id.lay_task).setOnClickListener(FunctionClickListener {
            PetTaskDialog(this) {
                loadData()
            }.showDialog()
        })
        findViewById<ImageView>(R.id.btn_add_exp).setOnClickListener(FunctionClickListener {
            petInfo?.run {
                PetExpDialog(this@PetActivity, this.likeCount).showDialog()
            }
        })
        // animView is visible only while updateExpView judges the pet ready to feed, and tapping
        // it feeds.
        findViewById<LottieAnimationView>(R.id.animView).setOnClickListener(FunctionClickListener {
            petInfo?.let {
                feedPet()
            }
        })
        findViewById<ImageView>(R.id.iv_pet).setOnClickListener(FunctionClickListener {
            if (!imageLoaded) return@FunctionClickListener
            petInfo?.let {
                // Once userId has reached score, a tap feeds instead of showing the bubble; e.g.
                // 100 / 100 feeds, while 99 / 100 falls through to the vibration and wobble.
                if (it.userId >= it.score) {
                    feedPet()
                    return@FunctionClickListener
                }
            }

            // In Android's pattern format the timings alternate wait and vibrate starting with a
            // wait, and -1 means play once without repeating.
            VibrateUtils.vibrate(longArrayOf(500, 100, 500, 100), -1)
            // The pivot is the bottom centre, so the pet rocks about its base; e.g. a 200 x 300
            // view gives the pivot (100, 300).
            val pivotX = (findViewById<ImageView>(R.id.iv_pet).width / 2).toFloat()
            val pivotY = findViewById<ImageView>(R.id.iv_pet).height.toFloat()
            petInfo?.let {
                // The speech bubble sits above the pet, anchored differently in RTL layouts
                XPopup.Builder(this)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromLeftBottom)
                    .offsetX(
                        (
                            pivotX -
                                resources.getDimension(com.dravevia.bookista.R.dimen.dp_27)
                            ).toInt().run {
                            // In RTL the offset is just minus dp_27, leaving out the pivot; in LTR
                            // it is half the pet width less dp_27, e.g. 100 - 27 = 73 if dp_27
                            // resolves to 27 px.
                            if (RtlUtils.isRtl()) {
                                (-resources.getDimension(com.dravevia.bookista.R.dimen.dp_27)).toInt()
                            } else {
                                this
                            }
                        },
                    )
                    .offsetY(
                        findViewById<ImageView>(R.id.iv_pet).top +
                            resources.getDimension(com.dravevia.bookista.R.dimen.dp_99).toInt(),
                    )
                    .asCustom(PetWordsDialog(this, it.replyCount))
                    .show()
            }

            findViewById<ImageView>(R.id.iv_pet).pivotX = pivotX
            findViewById<ImageView>(R.id.iv_pet).pivotY = pivotY
            // A repeat count of 0 plays the shared petAnim once, overriding the -1 that
            // updateExpView may have set.
            petAnim.repeatCount = 0
            petAnim.start()

            // A second animator with the same keyframes starts on the same view alongside petAnim.
            val rotationAnim = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_pet),
                "rotation",
                0f,
                6f,
                -6f,
                3f,
                -3f,
                0f,
            )
            rotationAnim.duration = 2000
            rotationAnim.start()
        })

        val renderMode = RenderMode.HARDWARE
        findViewById<LottieAnimationView>(R.id.animView).setRenderMode(renderMode)
        findViewById<LottieAnimationView>(R.id.animView2).setRenderMode(renderMode)

        findViewById<LottieAnimationView>(R.id.animView2).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Undoes the swap that feedPet makes, showing the pet image again once the feeding
            // animation ends.
            override fun onAnimationEnd(animation: Animator) {
                findViewById<LottieAnimationView>(R.id.animView2).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_pet).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun initView() {
        StatusBarHelper.setLightStatusBar(this, true)
        StatusBarHelper.setStatusBarColor(this, android.graphics.Color.TRANSPARENT, null)
        // The bar is display-only; only updateExpView sets its progress.
        findViewById<SeekBar>(R.id.sb_exp).isEnabled = false
        // Observing with the activity as lifecycle owner ties the subscription to this screen; any
        // USE_EXP_CARD post reloads the pet.
        LiveEventBus.get("USE_EXP_CARD", String::class.java).observe(this, {
            loadData()
        })

        // Rotation keyframes in degrees, 0, 6, -6, 3, -3, 0, over 2000 ms give a damped wobble;
        // each use sets its own repeat count.
        petAnim = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_pet),
            "rotation",
            0f,
            6f,
            -6f,
            3f,
            -3f,
            0f,
        )
        petAnim.duration = 2000
    }
    private lateinit var petAnim: ObjectAnimator

    private var petInfo: ReplyStats? = null

    override fun showPetDetail(res: ReplyStatsList) {
        // An empty list leaves petInfo and the views as they were; only the first entry is ever
        // used.
        if (res.replyStats.size > 0) {
            petInfo = res.replyStats[0]
            updateExpView()
        }
    }

    private fun updateExpView() {
        petInfo?.let {
            // At the top level the shown exp never exceeds the maximum
            if (it.replyCount == 3L) {
                // Clamps userId in place on the stored petInfo, so later checks see the capped
                // value; e.g. 120 / 100 becomes 100 / 100.
                if (it.userId > it.score) {
                    it.userId = it.score
                }
            }
            // Integer percentage of userId over score; e.g. 45 / 60 gives 0.75 * 100 = 75.
            findViewById<SeekBar>(R.id.sb_exp).progress =
                (it.userId.toFloat() / it.score * 100).toInt()
            findViewById<TextView>(R.id.tv_exp).text = "${it.userId} / ${it.score}"
            // PetImageTarget sets imageLoaded when the drawable arrives, which unlocks pet taps.
            Glide.with(this)
                .load(it.content)
                .into(PetImageTarget(findViewById(R.id.iv_pet), this))

            // Below replyCount 3 with userId at or above score, the pet is ready to feed: hide the
            // add button, show the animView prompt and loop the wobble. Otherwise stop the wobble
            // and restore the add button.
            if (it.replyCount < 3 && it.userId >= it.score) {
                findViewById<ImageView>(R.id.btn_add_exp).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.animView).visibility = View.VISIBLE

                val pivotX = (findViewById<ImageView>(R.id.iv_pet).width / 2).toFloat()
                val pivotY = findViewById<ImageView>(R.id.iv_pet).height.toFloat()
                findViewById<ImageView>(R.id.iv_pet).pivotX = pivotX
                findViewById<ImageView>(R.id.iv_pet).pivotY = pivotY
                // -1 repeats without end until petAnim.cancel runs in the other branch.
                petAnim.repeatCount = -1
                petAnim.start()
            } else {
                petAnim.cancel()
                findViewById<ImageView>(R.id.btn_add_exp).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.animView).visibility = View.GONE
            }
        }
    }

    private fun feedPet() {
        petInfo?.let {
            // let is inline, so this return leaves feedPet itself; at replyCount 3, feeding does
            // nothing at all.
            if (it.replyCount == 3L) return
        }

        // The pet image stays hidden while animView2 plays; the listener set up in
        // onViewInitialized restores it when the animation ends.
        findViewById<LottieAnimationView>(R.id.animView2).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_pet).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.animView2).playAnimation()
        petInfo?.let {
            presenter.loadPets(it.likeCount)
        }
    }

    /**
     * A Glide target that, after the drawable is set on the view, marks the activity's imageLoaded
     * flag.
     */
    private class PetImageTarget(
        imageView: ImageView,
        private val activity: PetActivity,
    ) : DrawableImageViewTarget(imageView) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            super.onResourceReady(resource, transition)
            activity.imageLoaded = true
        }
    }

    companion object {
        /**
         * Launches the screen from the given Context without any extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, PetActivity::class.java)
            context.startActivity(intent)
        }
    }
}
