package camera

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.ui.click.ClickDispatcher

/**
 * mode 为 0 时：记录预览的 displayId、绑定按钮点击并申请权限；
 * 其他值：给根布局加白色前景后延迟执行后续任务
 */
class CameraViewSetupTask(private val owner: CameraFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val cameraDisplay = owner.mBinding.cameraPreview
                // The preview's display is null until the view is attached, so this branch needs
                // an attached view.
                owner.displayId = cameraDisplay.display.displayId
                owner.mBinding.divider.setOnClickListener(ClickDispatcher(this.owner))
                owner.mBinding.galleryButton?.let { galleryButton ->
                    galleryButton.isEnabled = false
                    galleryButton.setOnClickListener(androidx.navigation.d_2(this.owner))
                }
                val customUiCaptureButton: View? = owner.mBinding.captureButton
                if (customUiCaptureButton != null) {
                    customUiCaptureButton.setOnClickListener(ImageLoadUtils(customUiCaptureButton, 300L, this.owner))
                }
                this.owner.requestCameraPermission(owner.mBinding.rootView, RetryCameraSetup(this.owner))
            }
            else -> {
                // A white foreground covers the preview; the follow-up task runs 50 ms later.
                owner.mBinding.root.foreground = ColorDrawable(Color.WHITE)
                owner.mBinding.root.postDelayed(androidx.constraintlayout.helper.widget.a_2(this.owner), 50L)
            }
        }
    }
}
