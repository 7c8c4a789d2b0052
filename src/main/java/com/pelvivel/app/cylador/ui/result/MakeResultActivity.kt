/*
 * Shows a finished result image picked by the intent extras. When both the source and compare URLs
 * are non-empty, it fills a rounded CompareView from a lifecycle-bound coroutine. When only the
 * compare URL is set, it fills a plain ImageView through Glide. When neither case applies, the
 * content frame stays empty. Both display branches move the content frame to sit between the head
 * bar and radiusLeft, while the bottom buttons save or share the image. Back presses go through
 * the dispatcher, where LeaveConfirmBackCallback is registered, and cleanUp clears pending
 * main-thread work and the permission tip.
 */
package com.pelvivel.app.cylador.ui.result

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.bumptech.glide.RequestBuilder
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.widget.CompareView
import app.binding.HeadBarBinding
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions
import app.prefs.AppRequestManager
import kotlinx.coroutines.launch
import makeresult.SaveImageClickListener
import makeresult.ShareImageClickListener
import makeresult.LeaveConfirmBackCallback
import makeresult.LoadCompareBitmapsCoroutine
import makeresult.MakeResultViewModel
import permission.PermissionTipHelper
import app.file.SystemUtils
import app.util2.AppUtils2
import app.util2.ShimmerPlaceholders

class MakeResultActivity : BaseActivity() {

    /**
     * The binding is inflated on first access, which happens in setContentView, so mBinding.root
     * exists from then on.
     */
    val mBinding by lazy { HeadBarBinding.inflate(layoutInflater) }

    val viewModel by viewModels<MakeResultViewModel>()

    /**
     * Falls back to an empty string when the extra is absent, unlike the nullable local read in
     * onCreate.
     */
    val comparePhotoUrlExtra by lazy { intent?.getStringExtra("compare_photo_url") ?: "" }

    /**
     * cleanUp calls removeCallbacksAndMessages on this handler to drop its pending main-thread
     * work.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        SystemUtils.initStatusBar(this, true)
        mBinding.root.setBackgroundColor(Color.WHITE)
        mBinding.headBar.binding.iconImage.imageTintList = ColorStateList.valueOf(Color.BLACK)
        val sourcePhotoUrl = intent.getStringExtra("source_photo_url")
        val comparePhotoUrl = intent.getStringExtra("compare_photo_url")
        // Both URLs must be non-empty. For example, an empty source with a set compare URL takes
        // the ImageView branch, and two empty URLs show nothing.
        if (!TextUtils.isEmpty(sourcePhotoUrl) && !TextUtils.isEmpty(comparePhotoUrl)) {
            // 开启了比较模式，加载CompareView
            val compareView = CompareView(this, null).also {
                it.radius = AppUtils2.getDimensionOffset(R.dimen.dp_8)
            }
            // Setting the parent-edge constraints to UNSET leaves the frame anchored only between
            // the head bar and radiusLeft, with 20dp side margins and a 90dp bottom margin.
            mBinding.frameContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = mBinding.headBar.id
                bottomToTop = mBinding.radiusLeft.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.UNSET
                leftMargin = AppUtils2.getDimensionOffset(R.dimen.dp_20)
                rightMargin = AppUtils2.getDimensionOffset(R.dimen.dp_20)
                bottomMargin = AppUtils2.getDimensionOffset(R.dimen.dp_90)
            }
            mBinding.frameContent.addView(compareView, MATCH_PARENT, MATCH_PARENT)
            // lifecycleScope cancels this load if the activity is destroyed before the bitmaps
            // arrive.
            lifecycleScope.launch {
                LoadCompareBitmapsCoroutine(
                    firstPath = sourcePhotoUrl,
                    secondPath = comparePhotoUrl,
                    compareView = compareView
                ).invoke()
            }
        } else if (!comparePhotoUrl.isNullOrEmpty()) {
            // 开启了普通模式，加载普通view
            val imageView = ImageView(this)
            // No side margins are set here, so the plain image spans the full width, unlike the
            // compare view.
            mBinding.frameContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = mBinding.headBar.id
                bottomToTop = mBinding.radiusLeft.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomMargin = AppUtils2.getDimensionOffset(R.dimen.dp_90)
            }
            mBinding.frameContent.addView(imageView, MATCH_PARENT, MATCH_PARENT)
            val placeholder: Drawable? = ShimmerPlaceholders.createPlaceholder(imageView)
            val options = RequestOptions()
            val request: RequestBuilder<Drawable> =
                (Glide.with(this) as AppRequestManager).load(comparePhotoUrl).apply(options)
            // The shimmer is applied only when ShimmerPlaceholders returns a drawable. Otherwise
            // the request loads without a placeholder.
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ImageLoader.loadImage(comparePhotoUrl, request, imageView)
        }
        with(mBinding.headBar) {
            // Routing through the dispatcher lets the callback added at the end of onCreate handle
            // this button the same way as a system back press.
            backListener = View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
            // Back to the home screen, as the other result screens do.
            rightListener = View.OnClickListener {
                // finish removes this screen once the main screen has been launched.
                MainActivity.launchFrom(this@MakeResultActivity, "image_make_to_main")
                finish()
            }
        }
        with(mBinding.radiusLeft) {
            // The listener receives this view, the activity and a 300 ms delay.
            setOnClickListener(
                SaveImageClickListener(view = this, delayMillis = 300L, activity = this@MakeResultActivity)
            )
        }
        with(mBinding.radiusRight) {
            // The listener receives this view, the activity and a 300 ms minimum interval.
            setOnClickListener(
                ShareImageClickListener(view = this, minIntervalMillis = 300L, activity = this@MakeResultActivity)
            )
        }
        // 绑定返回键逻辑
        onBackPressedDispatcher.addCallback(this, LeaveConfirmBackCallback(activity = this))
    }

    companion object {

        const val INITIAL_STATE = 0

        @JvmStatic
        fun cleanUp(activity: MakeResultActivity) {
            activity.mainHandler.removeCallbacksAndMessages(null)
            PermissionTipHelper.removeTipFromActivity(activity)
        }
    }
}
