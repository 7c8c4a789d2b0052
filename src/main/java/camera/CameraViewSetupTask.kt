/*
 * Wires the camera fragment's controls and runs the shutter flash, using the fragment's binding,
 * imageCapture, outputDir, cameraExecutor and lensFacing. In mode 0, a tap on divider saves a JPEG
 * through ImageCapture and hands the outcome to ImageSaveCallback. The same tap posts a mode-1
 * copy of this task for the flash. The album button asks for storage permission, and each mode-0
 * run ends by requesting the camera permission with RetryCameraSetup.
 */
package camera

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import config.PermissionConfig
import g6.DebouncedClickListener
import permission.PermissionRequester
import permission.PermissionUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * mode 为 0 时：记录预览的 displayId、绑定按钮点击并申请权限；
 * 其他值：给根布局加白色前景后延迟执行后续任务
 */
class CameraViewSetupTask(private val owner: CameraFragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val cameraDisplay = owner.mBinding.cameraPreview
                // This requires the preview to be attached to a window, because View.display is
                // null until then.
                owner.displayId = cameraDisplay.display.displayId
                val fragment = this.owner
                // Takes a picture, or asks for the camera permission first when it is missing.
                owner.mBinding.divider.setOnClickListener {
                    if (!PermissionUtils.hasPermissions(fragment.requireContext(), android.Manifest.permission.CAMERA)) {
                        fragment.requestCameraPermission(fragment.mBinding.rootView, RetryCameraSetup(fragment))
                    } else {
                        val bin = fragment.mBinding
                        // If no ImageCapture is bound yet, the click returns early and the button
                        // stays enabled.
                        val imageCapture = fragment.imageCapture ?: return@setOnClickListener
                        // The button stays disabled until ImageSaveCallback enables it on save or
                        // error, so a second tap can't start another capture meanwhile.
                        bin.divider.isEnabled = false

                        // The file is named from the current time to the millisecond, with a .jpg
                        // suffix, inside the fragment's outputDir.
                        val photoFile = File(
                            fragment.outputDir,
                            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
                        )
                        // Only front-lens shots are marked for horizontal mirroring in the saved
                        // file.
                        val metadata = ImageCapture.Metadata().apply {
                            isReversedHorizontal = fragment.lensFacing == CameraSelector.LENS_FACING_FRONT
                        }
                        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                            .setMetadata(metadata)
                            .build()
                        // With no camera attached, no save callback will arrive, so the button is
                        // enabled again right away.
                        if (imageCapture.camera != null) {
                            val callback = ImageSaveCallback(fragment, photoFile)
                            // ImageSaveCallback runs on cameraExecutor, not on the main thread.
                            imageCapture.takePicture(outputOptions, fragment.cameraExecutor, callback)
                        } else {
                            bin.divider.isEnabled = true
                        }
                        // The mode-1 flash sets View.foreground, which needs API 23, so older
                        // devices skip it; the flash is posted 100 ms after the tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bin.root.postDelayed(CameraViewSetupTask(fragment, 1), 100L)
                        }
                    }
                }
                // The switch button is disabled here, and nothing in this task enables it.
                owner.mBinding.switchCamera?.let { switchCamera ->
                    switchCamera.isEnabled = false
                    // Switches between the front and back lens and binds the use cases again.
                    switchCamera.setOnClickListener {
                        fragment.lensFacing = if (fragment.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                            CameraSelector.LENS_FACING_BACK
                        } else {
                            CameraSelector.LENS_FACING_FRONT
                        }
                        fragment.bindUseCases()
                    }
                }
                val customUiCaptureButton: View? = owner.mBinding.captureButton
                if (customUiCaptureButton != null) {
                    // Opens the album: the storage permission is asked first, with its tip shown
                    // over the page; a grant reports the preview ready (the host opens the picker).
                    customUiCaptureButton.setOnClickListener(object : DebouncedClickListener(customUiCaptureButton, 300L) {
                        override fun onDebouncedClick(v: View) {
                            // The storage tip is posted 300 ms after the click, whatever the
                            // permission request does.
                            fragment.mBinding.root.postDelayed(PermissionTipRunnable(fragment), 300L)
                            // The rationale callback is attached before request is called, and the
                            // outcome goes to PermissionResultHandler.
                            PermissionRequester(fragment).permissions(*PermissionConfig.storagePermissions.toTypedArray()).apply {
                                rationaleCallback = StoragePermissionRationale(fragment)
                            }.request(PermissionResultHandler(fragment))
                        }
                    })
                }
                // Every mode-0 run asks for the camera permission once, before any capture tap.
                this.owner.requestCameraPermission(owner.mBinding.rootView, RetryCameraSetup(this.owner))
            }
            else -> {
                // A white foreground covers the preview as a shutter flash; it is removed 50 ms later.
                owner.mBinding.root.foreground = ColorDrawable(Color.WHITE)
                owner.mBinding.root.postDelayed({ owner.mBinding.root.foreground = null }, 50L)
            }
        }
    }
}
