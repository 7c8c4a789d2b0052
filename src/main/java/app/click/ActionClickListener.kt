/*
 * Routes clicks from several screens through one listener class: each secondary constructor stores
 * a fixed kind plus two objects, and onClick switches on kind and casts the objects back.
 * Depending on kind, it opens a downloaded package in the system installer and logs an event,
 * passes an image item to a callback, or forwards share-dialog taps to the screen's buttons. It
 * can also delegate to the phone input fragment, dismiss a loading dialog and open the image
 * saver, dismiss a dialog and finish a chain task, or hand the view to the banner adapter. The
 * primary constructor is private, so every instance comes from those pairs.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.galberio.cylador.video.cutout.R
import com.`milavia`.report.sdk.AppUpgradeActivity
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.onGetCodeClick
import com.luck.picture.lib.PictureSelectorActivity
import com.youth.banner.adapter.BannerAdapter

import app.dialog.BaseDialogFragment
import app.binding.PhoneInputBinding
import app.picker.LoadingDialog
import app.task.ChainTask
import app.util.ImageSaverUtil

import java.io.File

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [first] / [second] hold the objects that action works on.
 */
class ActionClickListener private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : View.OnClickListener {

    /**
     * Each branch casts first and second back to the types its constructor took, so kind and
     * argument types must stay paired; a mismatched pair fails with ClassCastException only when
     * the view is clicked.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = first as AppUpgradeActivity
                val apkPath = second as String
                // Open the downloaded package with the system installer.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uriForFile: Uri
                // From Android 7.0 a file URI passed to another app throws
                // FileUriExposedException, so the package is shared through a FileProvider content
                // URI, and read permission is granted so the installer can open it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriForFile = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".XuanhuFileProvider",
                        File(apkPath),
                    )
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    // Older versions accept a plain file URI.
                    uriForFile = Uri.fromFile(File(apkPath))
                }
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                activity.startActivity(intent)
                Analytics.track("xh_ubc", null, false)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClick = first as Function1<ImageBean, *>?
                val item = second as ImageBean
                // A null callback makes the click do nothing.
                onItemClick?.invoke(item)
            }
            2 -> {
                val saveSuccessDialog = first as SaveSuccessDialog
                val activity = second as VideoManagerActivity
                // Forward the dialog's share buttons to the matching buttons of the screen.
                when (view.id) {
                    R.id.tv_douyin -> {
                        saveSuccessDialog.dismiss()
                        activity.binding.tvDouyin.performClick()
                    }
                    R.id.tv_friend -> {
                        saveSuccessDialog.dismiss()
                        activity.binding.tvFriend.performClick()
                    }
                    R.id.tv_kuaishou -> {
                        saveSuccessDialog.dismiss()
                        activity.binding.tvKuaishou.performClick()
                    }
                    R.id.tv_wechat -> {
                        saveSuccessDialog.dismiss()
                        activity.binding.tvWechat.performClick()
                    }
                    else -> {
                    }
                }
            }
            // The constructor takes the binding before the fragment, so first is the binding and
            // second the fragment.
            3 -> (second as PlPhoneInputFrag).onGetCodeClick(first as PhoneInputBinding, view)
            4 -> {
                val activity = first as PictureSelectorActivity
                val dialog = second as LoadingDialog
                // The dialog is dismissed only while the activity is not finishing; the saver
                // opens and T is set in both cases.
                if (!activity.isFinishing) {
                    dialog.dismiss()
                }
                ImageSaverUtil.open(activity)
                activity.T = true
            }
            5 -> {
                val dialogFragment = first as BaseDialogFragment
                val chainTask = second as ChainTask
                dialogFragment.dismiss()
                chainTask.finish()
            }
            else -> BannerAdapter.c(first as BannerAdapter<*, *>, second as RecyclerView.ViewHolder, view)
        }
    }

    /**
     * Each secondary constructor fixes kind for its argument pair: 0 install, 1 item callback, 2
     * share dialog, 3 phone input, 4 picture selector, 5 dialog with chain task, 6 banner; kind 6
     * reaches the else branch of onClick.
     */
    constructor(activity: AppUpgradeActivity, apkPath: String) : this(0, activity, apkPath)

    constructor(saveSuccessDialog: SaveSuccessDialog, activity: VideoManagerActivity) :
        this(2, saveSuccessDialog, activity)

    constructor(activity: PictureSelectorActivity, dialog: LoadingDialog) : this(4, activity, dialog)

    constructor(adapter: BannerAdapter<*, *>, holder: RecyclerView.ViewHolder) : this(6, adapter, holder)

    constructor(binding: PhoneInputBinding, fragment: PlPhoneInputFrag) : this(3, binding, fragment)

    constructor(dialogFragment: BaseDialogFragment, chainTask: ChainTask) : this(5, dialogFragment, chainTask)

    constructor(onItemClick: Function1<ImageBean, *>?, item: ImageBean) : this(1, onItemClick, item)
}
