/*
 * Runs a photo page that takes a photo from a camera fragment or from an image picker, then hands
 * the photo's path to LoadPhotoPreviewCoroutine on the activity's lifecycle scope. Callers open it
 * through start, which stores the type and the calling function in intent extras that onCreate and
 * fromFunc read back. onCreate adds the camera fragment and wires the confirm and replace buttons.
 * The replace button's tag chooses between album and camera. When showTipDialog's dialog finishes,
 * the page either closes or removes detectFragment and returns to the photo source.
 */
package com.pelvivel.app.cylador.ui.fenvanix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityFenvaNixBinding
import com.galberio.cylador.video.cutout.R
import app.fenvanix.ConfirmClickListener
import app.fenvanix.LoadPhotoPreviewCoroutine
import app.fenvanix.FenvaNixListener
import app.util2.AppUtils
import app.file.SystemUtils
import java.io.File
import camera.CameraFragment
import kotlinx.coroutines.launch
import app.imageload.DetectFragment
import app.dialog2.FaceNotDetectDialog
import app.dialog2.FaceNotDetectListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.base.ImagePickerFragment
import route.PageRoute
import event.LoginEvent
import app.util2.hide
import app.util2.singleClick

@PageRoute
class FenvaNixActivity : ImagePickerFragment() {
    /**
     * Falls back to "unknow" when the caller passed no from_func extra; being lazy, the intent is
     * read only on first use.
     */
    val fromFunc by lazy { intent.getStringExtra("params:from_func") ?: "unknow" }
    val mBinding by lazy { ActivityFenvaNixBinding.inflate(layoutInflater) }

    lateinit var mCameraFragment: CameraFragment
    lateinit var detectFragment: DetectFragment

    /**
     * The default 1001 matches the fallback in onCreate, so a missing extra and an unset field
     * give the same type.
     */
    var fenvaNixType = 1001

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun start(
            activity: Activity,
            fenvaNixType: Int,
            funcFrom: String
        ) {
            val intent = Intent(activity, FenvaNixActivity::class.java)
            // This key must match the one read in onCreate, or the type silently stays at 1001.
            intent.putExtra("young:param:fenvaNixType", fenvaNixType)
            intent.putExtra("params:from_func", funcFrom)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun processPhoto(activity: FenvaNixActivity, path: String, from: Int) {
            // Because the coroutine runs in the activity's lifecycle scope, it is cancelled if the
            // activity is destroyed before the preview loads.
            activity.lifecycleScope.launch { LoadPhotoPreviewCoroutine(activity, path, from).run() }
        }

    }


    /**
     * With init true the container's content is replaced by the camera fragment; with false the
     * existing fragment is only shown again. The preview is hidden in every case.
     */
    fun showCamera(init: Boolean) {
        // 2002 marks the album as the photo source
        val showAlbum = mBinding.btnReplace.getTag() as Int == 2002

        if (showAlbum) {
            pickImage()
        } else {
            if (init) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, mCameraFragment)
                    .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                    .show(mCameraFragment)
                    .commitAllowingStateLoss()
            }

        }
        mBinding.photoPreview.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySecureFlag()
        // mBinding is inflated on its first access, so its views can be used only from here on.
        setContentView(mBinding.root)

        SystemUtils.initStatusBar(this, true, false)
        this.fenvaNixType = intent.getIntExtra("young:param:fenvaNixType", 1001)

        mCameraFragment = CameraFragment.newInstance(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mCameraFragment)
            .commitAllowingStateLoss()
        // commitAllowingStateLoss runs asynchronously, so the callback is set before the fragment
        // is attached.
        mCameraFragment.setCallback(FenvaNixListener(activity = this))

        mBinding.btnConfirm.setOnClickListener(
            ConfirmClickListener(
                view = mBinding.btnConfirm,
                throttleMillis = 300L,
                activity = this
            )
        )
        // Replacing goes back to the source of the current photo: the album or the camera.
        mBinding.btnReplace.singleClick(300L) { showCamera(false) }
    }


    fun pickImage() {
        // A null path does nothing.
        pickImageWithIndex(1, mBinding.pictureContainer.id, enableCrop = false) { checkedPath, _ ->
            checkedPath?.let {
                val srcFile = File(it)
                // The copy's name puts the current time in milliseconds before the source name, so
                // photo.jpg becomes <millis>-photo.jpg. An existing file with that name is
                // overwritten.
                val desFile = File(
                    /* parent  = */ AppUtils.getSelectCopyDir(this),
                    /* child   = */ System.currentTimeMillis().toString() + "-" + srcFile.name
                )
                //copy from source file.
                (if (srcFile.exists()) srcFile.copyTo(
                    /* target        = */ desFile,
                    /* overwrite     = */ true
                ) else null)?.let {
                    // This is reached only when the source existed and the copy succeeded. 2002 is
                    // the same value showCamera checks on the replace button's tag.
                    FenvaNixActivity.processPhoto(this, it.absolutePath, from = 2002)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showTipDialog(title: String?, result: Int) {
        // The scene is fixed and does not depend on fenvaNixType.
        val scene = "modify_age"
        val dialog = FaceNotDetectDialog.newInstance(scene, result)
        title?.let {
            dialog.setTitle(it)
        }
        dialog.setListener(object : FaceNotDetectListener {
            override fun onFinished() {
                if (title != null) {
                    // The edit itself failed: leave the page.
                    finish()
                } else {
                    // No face found: drop the detection and go back to the photo source.
                    if (::detectFragment.isInitialized) {
                        supportFragmentManager.beginTransaction()
                            .remove(detectFragment)
                            .commitAllowingStateLoss()
                    }
                    showCamera(false)
                }
            }
        })
        dialog.setShowListener {
        }
        dialog.setDismissListener {
        }
        // The dialog is added to the fragment manager under the tag "no_face".
        dialog.show(supportFragmentManager, "no_face")
    }

    /**
     * EventBus delivers each posted LoginEvent to this method on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginEvent) {
    }


}
