/*
 * Routes the click events of many screens, dialogs and adapters through one listener class. Each
 * constructor stores its target with a fixed type code, and onClick casts the target back and runs
 * that code's branch. The branches range from closing screens and dialogs, through a tap-streak
 * switch kept in shared preferences, CameraX photo capture and restoring saved text-style values,
 * to launching dialer, preview and image-editor activities. Nearly all of the state they read or
 * change lives on the target object, not in this class.
 */
package app.ui.click

import adapter.ImageGridAdapter
import album.AlbumFragment
import analytics.EventReporter
import analytics.UmengEventReporter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.viewModelScope
import app.camera.BannerActionListener
import app.dialog2.AddAvatarDialog
import app.face.FaceImageAdapter
import app.login2.PrivacyDialog
import app.media.deal.TextStyleFragment
import app.member2.PhoneDialogFragment
import app.subscription.OpenRecordsFragment
import app.util2.showToast
import camera.CameraFragment
import camera.CameraViewSetupTask
import camera.ImageSaveCallback
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.about.AboutUsActivity
import com.pelvivel.app.cylador.ui.collection.MyCollectionActivity
import com.pelvivel.app.cylador.ui.member.vipmanager.VipManagementActivity
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.closeLoginPage
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.luck.picture.lib.PictureSelectorActivity
import com.zhongjh.albumcamerarecorder.camera.CameraLayout
import com.zhongjh.albumcamerarecorder.camera.PreviewVideoActivity
import com.zhongjh.albumcamerarecorder.camera.g_2
import com.zhongjh.albumcamerarecorder.preview.SelectedPreviewActivity
import com.zhongjh.imageedit.ImageEditActivity
import common.CommonDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.launch
import permission.PermissionUtils
import picture.PictureDialog
import app.prefs.PrefsManager
import recorder.RecorderCameraFragment
import spinner.AlbumSpinner
import threads.ThreadUtils

/**
 * The type code is private and set only by the typed constructors, so each cast in onClick matches
 * the class the listener was built from.
 */
class ClickDispatcher private constructor(val type:Int, val target:Any) : android.view.View.OnClickListener {
   constructor(target:CameraFragment): this(1, target)
    constructor(target:CameraLayout): this(21, target)
    constructor(target: PreviewVideoActivity): this(22, target)
    constructor(target: OpenRecordsFragment): this(5, target)
    constructor(target: AboutUsActivity): this(0, target)
    constructor(target: MyCollectionActivity): this(2, target)
    constructor(target: VipManagementActivity): this(4, target)
    constructor(target: HeadBar): this(6, target)
    constructor(activity: MakeResultActivity): this(7, activity)
    constructor(target: VideoDetectActivity): this(10, target)
    constructor(target: SaveSuccessDialog): this(12, target)
    constructor(target: HwLoginFrag): this(13, target)
    constructor(target: PlPhoneInputFrag): this(14, target)
    constructor(target: PlVerifyInputFrag): this(15, target)
    constructor(target: FaceImageAdapter): this(11, target)
    constructor(target: CommonDialog): this(23, target)
    internal constructor(target: TextStyleFragment): this(8, target)
    constructor(target: PrivacyDialog): this(18, target)
    constructor(target: AlbumFragment): this(19, target)
    constructor(target: AddAvatarDialog): this(9, target)
    constructor(target: PictureDialog): this(17, target)
    constructor(target: ImageGridAdapter): this(16, target)
    constructor(target: AlbumSpinner): this(20, target)
    constructor(target: PhoneDialogFragment): this(3, target)

    override fun onClick(view:android.view.View) {
        when (type) {
            0 -> {
                val activity = target as AboutUsActivity
                val currentTimeMillis = System.currentTimeMillis()
                // Gaps of up to 500 ms, inclusive, extend the streak, and a slower tap starts it
                // again at 1. Five taps with short gaps therefore reach the threshold, and the
                // count then resets to 0.
                if (currentTimeMillis - activity.lastClickTime <= 500L) {
                    activity.clickCount++
                } else {
                    activity.clickCount = 1
                }
                activity.lastClickTime = currentTimeMillis
                // five quick taps toggle the screen snapshot switch
                if (activity.clickCount >= 5) {
                    // The current flag is read with a default of false, so the first toggle
                    // enables it. commit writes synchronously before the toast is shown.
                    val enable = !PrefsManager.getInstance().preferences.getBoolean("is_screen_snapshot_enable", false)
                    val editor = PrefsManager.getInstance().preferences.edit()
                    editor.putBoolean("is_screen_snapshot_enable", enable)
                    editor.commit()
                    if (enable) {
                        showToast(activity, activity.getString(R.string.enable_screen_snapshot))
                    } else {
                        showToast(activity, activity.getString(R.string.disable_screen_snapshot))
                    }
                    activity.clickCount = 0
                }
            }
            1 -> {
                val fragment = target as CameraFragment

                // Without camera permission nothing is captured; the permission request runs
                // initCameraSetup as its callback.
                if (!PermissionUtils.hasPermissions(fragment.requireContext(), android.Manifest.permission.CAMERA)) {
                    val parentView = fragment.mBinding.rootView
                    fragment.requestCameraPermission(parentView) {
                        fragment.initCameraSetup()
                    }
                }else {
                    val bin = fragment.mBinding
                    bin.divider.isEnabled = false

                    // Returns without taking a picture when no ImageCapture use case exists.
                    val imageCapture = fragment.imageCapture ?: return
                    // The file name is a timestamp down to the millisecond with a .jpg suffix,
                    // formatted in Locale.US so the digits stay ASCII.
                    val photoFile = File(
                        fragment.outputDirectory,
                        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
                    )
                    // Front-lens shots are flagged as horizontally reversed, so CameraX mirrors
                    // the saved JPEG.
                    val metadata = ImageCapture.Metadata().apply {
                        isReversedHorizontal = fragment.lensFacing == CameraSelector.LENS_FACING_FRONT
                    }
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                        .setMetadata(metadata)
                        .build()
                    // takePicture runs only while the use case is bound to a camera, and
                    // ImageSaveCallback receives the result on cameraExecutor.
                    if (imageCapture.camera != null) {
                        val executor = fragment.cameraExecutor
                        val callback = ImageSaveCallback(fragment,photoFile)
                        imageCapture.takePicture(outputOptions, executor, callback)
                    }
                    // On API 23 and later, a CameraViewSetupTask with argument 1 is posted on the
                    // root view 100 ms later, whether or not a picture was taken.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bin.root.postDelayed(CameraViewSetupTask(fragment, 1), 100L)
                    }
                }
            }
            2 -> {
                val activity = target as MyCollectionActivity
                activity.finish()
            }
            3 -> {
                val fragment = target as PhoneDialogFragment
                // runCatching swallows any failure, such as no activity handling ACTION_DIAL. A
                // null context, when the fragment is detached, skips the call silently.
                runCatching {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + fragment.phoneNumber)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.context?.startActivity(intent)
                }
            }
            4 -> {
                val activity = target as VipManagementActivity
                activity.finish()
            }
            5 -> {
                val fragment = target as OpenRecordsFragment
                val viewModel = fragment.viewModel
                // loadList runs in viewModelScope, so it is cancelled when the view model is
                // cleared rather than with the fragment's view.
                viewModel.viewModelScope.launch { viewModel.loadList() }
            }
            6 -> {
                val listener = (target as HeadBar).backListener
                // The same clicked view is passed on, and with no back listener set the tap does
                // nothing.
                listener?.onClick(view)
            }
            7 -> {
                val activity = target as MakeResultActivity
                // Going through the dispatcher lets registered back callbacks intercept the press
                // before the default handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            8 -> {
                val fragment = target as TextStyleFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Saved configs exist only when the host is a MediaEditActivity; on any other
                    // host this branch changes nothing.
                    val savedConfigs = if (activity is MediaEditActivity) activity.savedConfigs else null
                    val item = fragment.currentItem
                    if (item != null) {
                        val config = item.config
                        if (config != null && savedConfigs != null) {
                            // Saved entries are keyed by the current item's hashCode, so the
                            // lookup depends on that hash staying the same.
                            val saved = savedConfigs[fragment.currentItem?.hashCode()]
                            if (saved != null) {
                                // copy the saved values of the selected tab back into the current config
                                when (fragment.selectedTab) {
                                    0 -> {
                                        config.textColor = saved.textColor
                                        config.textAlpha = saved.textAlpha
                                    }
                                    1 -> {
                                        config.strokeColor = saved.strokeColor
                                        config.strokeAlpha = saved.strokeAlpha
                                        config.strokeWidth = saved.strokeWidth
                                    }
                                    2 -> {
                                        config.shadowColor = saved.shadowColor
                                        config.shadowAlpha = saved.shadowAlpha
                                        config.shadowRadius = saved.shadowRadius
                                    }
                                    3 -> {
                                        config.backgroundColor = saved.backgroundColor
                                        config.backgroundAlpha = saved.backgroundAlpha
                                        config.backgroundRadius = saved.backgroundRadius
                                    }
                                }
                                fragment.refreshViews()
                                fragment.activityViewModel.notifyConfigChanged()
                            }
                        }
                    }
                }
            }
            9 -> {
                val dialog = target as AddAvatarDialog
                dialog.dismiss()
            }
            10 -> {
                val activity = target as VideoDetectActivity
                // With an image already chosen the tap starts detection; otherwise it opens image
                // selection first.
                if (activity.imageBean != null) {
                    activity.startDetect(null)
                } else {
                    activity.selectImage(null)
                }
            }
            11 -> {
                val adapter = target as FaceImageAdapter
                val listener = adapter.onItemClick
                if (listener != null) {
                    // The clicked view's tag must hold an Int, which is passed as the second
                    // argument; any other tag throws ClassCastException.
                    listener.invoke(view, view.tag as Int)
                }
            }
            12 -> {
                val dialog = target as SaveSuccessDialog
                // Both analytics reporters receive the friends click before the dialog's own
                // listener runs.
                EventReporter.reportResultClick(dialog.fromPage, dialog.sourceId, "friends")
                UmengEventReporter.reportResultClick("result_wefriend_click", dialog.fromPage, dialog.sourceId, "friends")
                dialog.friendsClickListener?.onClick(view)
            }
            13 -> {
                val fragment = target as HwLoginFrag
                try {
                    // requireActivity throws when the fragment is not attached; that exception is
                    // caught and the click is ignored.
                    fragment.requireActivity().finish()
                } catch (e: Exception) {
                }
            }
            14 -> (target as PlPhoneInputFrag).closeLoginPage(view)
            15 -> PlVerifyInputFrag.a(target as PlVerifyInputFrag, view)
            16 -> {
                val listener = (target as ImageGridAdapter).selectChangedListener
                // The listener is cast to PictureSelectorActivity, so any other implementation
                // throws ClassCastException here.
                if (listener != null) {
                    (listener as PictureSelectorActivity).J()
                }
            }
            17 -> {
                val dialog = target as PictureDialog
                dialog.dismiss()
            }
            18 -> {
                val dialog = target as PrivacyDialog
                dialog.dismiss()
            }
            19 -> {
                val fragment = target as AlbumFragment
                // Opens the selected-items preview with the current selection and the
                // original-image flag; the result returns to the fragment under spec.requestCode.
                val intent = Intent(fragment.hostActivity, SelectedPreviewActivity::class.java)
                intent.putExtra("is_album_uri", true)
                intent.putExtra("extra_default_bundle", fragment.selectedCollection.toBundle())
                intent.putExtra("extra_result_original_enable", fragment.originalEnable)
                fragment.startActivityForResult(intent, fragment.spec.requestCode)
                if (fragment.spec.openAnimationEnabled) {
                    // The enter animation is replaced only when spec enables it, and the 0 leaves
                    // the exit without an animation.
                    fragment.hostActivity.overridePendingTransition(R.anim.activity_open, 0)
                }
            }
            20 -> {
                val spinner = target as AlbumSpinner
                val dimensionPixelSize = view.resources.getDimensionPixelSize(R.dimen.album_item_height)
                // show at most six rows
                spinner.popupWindow.setHeight(if (spinner.adapter.count > 6) dimensionPixelSize * 6 else dimensionPixelSize * spinner.adapter.count)
                spinner.popupWindow.show()
            }
            21 -> {
                val layout = target as CameraLayout
                // The image to edit comes from the clicked view's tag, which may be null.
                val uri = view.getTag() as android.net.Uri?
                val file = layout.c.a(0, true)

                // The new file is stored on the layout before the null check, so it is kept even
                // when no editor is launched.
                layout.p = file
                val d = layout.C
                if (d != null) {
                    val absolutePath = file.getAbsolutePath()
                    // 启动图片编辑
                    val cameraFragment = (d as BannerActionListener).target as RecorderCameraFragment
                    val intent = Intent()
                    intent.setClass(cameraFragment.context!!, ImageEditActivity::class.java)
                    intent.putExtra("IMAGE_URI", uri)
                    intent.putExtra("IMAGE_SAVE_PATH", absolutePath)
                    // The edited result returns to that fragment with request code 1.
                    cameraFragment.startActivityForResult(intent, 1)
                }
            }
            22 -> {
                val activity = target as PreviewVideoActivity
                // The first tap sets f, so later taps skip this branch and the background task is
                // started once.
                if (!activity.f) {
                    activity.f = true
                    val file = activity.h
                    // requireNonNull throws NullPointerException when h is null, before any
                    // progress is shown.
                    Objects.requireNonNull(file)
                    val TAG = "PreviewVideoActivity"
                    android.util.Log.d(TAG, "moveVideoFile")
                    activity.c.setProgress(50)

                    // Progress is set to 50 on the calling thread, and then g_2 is handed to
                    // ThreadUtils.
                    val executor = g_2(activity)
                    ThreadUtils.execute(executor)
                }
            }
            else -> {
                // Only the CommonDialog constructor's code 23 reaches this branch.
                val dialog = target as CommonDialog
                dialog.dismiss()
            }
        }
    }
}
