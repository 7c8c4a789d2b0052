/*
 * Runs camera permission requests with an on-screen tip and a settings dialog, and routes
 * framework permission results to PermissionUtils with itself as the callbacks receiver.
 * requestCameraPermission schedules a Lottie tip on the given root view through mainHandler,
 * starts a PermissionRequester, and clears the tip from the rationale hook or from
 * PermissionCallback once a result arrives. Clearing also drops a tip post that is still pending.
 * Denials reported through PermissionUtils end in showPermissionDialog, which opens the app
 * details settings page through one of two launchers registered at construction.
 */
package app.ui.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dialog.PermissionDialog
import app.permissiondialog.ForwardToSettingsDialog
import app.prefs.PermissionPrefs
import permission.PermissionRequester
import app.util2.AppUtils
import app.util2.AppUtils2
import app.util2.AppUtils2.getFormattedString
import app.util2.AppUtils2.getStringById
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gyf.barlibrary.ImmersionBar
import permission.PermissionRationaleCallback
import permission.PermissionResultHandler
import permission.PermissionScope
import permission.PermissionTipHelper
import route.FragmentAnnotation
import route.PageRoute
import permission.PermissionUtils

/**
 * Base fragment that routes runtime permission results through PermissionUtils, with this
 * fragment as the callbacks receiver. When a permission is denied, it offers a dialog that leads
 * to the app's system settings page.
 */
abstract class BasePermissionFragment : Fragment(), PermissionUtils.PermissionCallbacks {

    val TAG: String = javaClass.simpleName
    /**
     * Shared with the companion helpers: the camera tip is posted on it, and clearPermissionView
     * removes every pending callback and message on it, including any a subclass posted.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Depends on an annotation of the concrete subclass; onDestroy checks the same annotation,
        // so register and unregister stay paired.
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.registerSubscriber(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.unregisterSubscriber(this)
        }
        if (javaClass.isAnnotationPresent(PageRoute::class.java)) {
            ImmersionBar.with(this).destroy()
        }
    }

    /**
     * No-op hook; LazyLoadFragment calls it once per instance.
     */
    open fun onFirstResume() {

    }

    /**
     * No-op hook; LazyLoadFragment calls it on the first resume after each view creation.
     */
    open fun onViewFirstVisible() {

    }

    open fun initView() {

    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this fragment as the callbacks receiver is how onPermissionsGranted and
        // onPermissionsDenied are reached.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun requestPermissionsWithRationale(requestCode: Int, vararg permissions: String) {
        // Any exception is printed and swallowed, so the caller gets no callback in that case.
        try {
            val rationale = getString(R.string.common_setting_permission_dialog_content)
            PermissionUtils.requestPermissions(this, rationale, requestCode, *permissions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created; the result from the settings page opened for camera goes to
     * PermissionResultCallback.
     */
    val cameraSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultCallback(this))

    /**
     * Result ignored: returning from settings for other permissions triggers nothing.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * The dialog lists the stored PermissionPrefs permissions; perms only picks the launcher, e.g.
     * a list containing CAMERA uses cameraSettingsLauncher.
     */
    fun showPermissionDialog(perms: List<String>) {
        val finalPermissionList = PermissionPrefs.permissions
        val dialog = PermissionDialog().apply {
            permissions = finalPermissionList
            callback = object : PermissionDialog.ConfirmCallback {
                override fun onConfirm() {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", this@BasePermissionFragment.requireActivity().packageName, null)
                    if (perms.contains(Manifest.permission.CAMERA)) {
                        cameraSettingsLauncher.launch(intent)
                    } else {
                        settingsLauncher.launch(intent)
                    }
                    // The toast and dismissal follow the launch at once, without waiting for the
                    // user to come back.
                    showToast(requireContext(), getString(R.string.permission_tips))
                    dismissAllowingStateLoss()
                }
            }
        }
        dialog.showNow(childFragmentManager, "CommonPermissionDialog")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Passes the stored PermissionPrefs list rather than perms, so the camera launcher is
        // chosen whenever that stored list contains CAMERA.
        showPermissionDialog(PermissionPrefs.permissions)
    }

    fun requestCameraPermission(rootView: ViewGroup, granted: () -> Unit) {
        if (PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            granted.invoke()
        } else {
            //1、揭露弹窗
            //2、请求权限
            AppUtils2.postDelayedTask(mainHandler, 300) {
                // Runs after 300 ms unless clearPermissionView removed it first, so a quick answer
                // never shows the tip.
                rootView.addPermissionView(this, "statement_camera.json")
            }
            PermissionRequester(this).permissions(Manifest.permission.CAMERA).apply {
                rationaleCallback = object : PermissionRationaleCallback {
                    override fun showRationale(scope: PermissionScope, deniedList: List<String>) {
                        //没有弹权限提示，弹自己的提示框
                        rootView.clearPermissionView(this@BasePermissionFragment)
                        // The tip is cleared first, then a dialog pointing to settings gets the
                        // denied list and content formatted with the app name.
                        val appName = getStringById(R.string.app_name)
                        scope.show(
                            ForwardToSettingsDialog(
                                title = getStringById(R.string.permission_camera_title),
                                content = getFormattedString(R.string.permission_camera_content, appName),
                                deniedList
                            )
                        )
                    }
                }
                // The same rootView serves as granted and denied view, so the tip is cleared on
                // either outcome.
                request(PermissionCallback(granted, this@BasePermissionFragment, rootView, rootView))
            }
        }
    }

    /**
     * Calls granted only when every requested permission was granted; any denial just clears the
     * tip, with no callback to the caller.
     */
    class PermissionCallback(val granted: () -> Unit, val frag: BasePermissionFragment, val grantedView: ViewGroup, val deniedView: ViewGroup) : PermissionResultHandler {
        override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>, denied: List<String>) {
            if (allGranted) {
                granted.invoke()
                grantedView.clearPermissionView(frag)
            } else {
                deniedView.clearPermissionView(frag)
            }
        }
    }

    companion object {
        const val RESULT_NONE = 0

        /**
         * Adds the permission statement tip (title and the given Lottie animation from assets) on
         * top of this view group; clearPermissionView removes it.
         */
        fun ViewGroup.addPermissionView(host: BasePermissionFragment, animation: String) {
            // Guards a delayed post that fires after the fragment is detached, where getString
            // would throw.
            if (!host.isAdded) return
            // The title is always the camera title, whatever animation is passed.
            PermissionTipHelper.addPermissionTip(this, host.getString(R.string.permission_camera_title))
            // If the helper's tip root is not found, no animation is added.
            val tipView = findViewById<ViewGroup>(R.id.notification_permission_tip_root) ?: return
            val lottieView = LottieAnimationView(context)
            lottieView.setAnimation(animation)
            lottieView.repeatCount = LottieDrawable.INFINITE
            tipView.addView(lottieView)
            lottieView.playAnimation()
        }

        fun ViewGroup.clearPermissionView(host: BasePermissionFragment) {
            // A null token removes every callback and message on mainHandler, cancelling a tip
            // still scheduled.
            host.mainHandler.removeCallbacksAndMessages(null)
            PermissionTipHelper.removeTipFromGroup(this)
        }

    }

}
