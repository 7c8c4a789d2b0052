/*
 * Runs when invoked as a no-argument function. It posts a camera-permission tip task to run 300 ms
 * later on the activity's main handler, then requests CAMERA through the dialog. When a rationale
 * is needed, it cleans up the activity and shows a forward-to-settings dialog that lists the
 * denied permissions and names the app. On grant, it opens a single-pick, compressing picture
 * selector from the dialog, sends the picked paths to SelectPicActivity.onPicturesPicked, and
 * dismisses the dialog. On denial, it only cleans up.
 */
package app.selectpic

import android.Manifest
import app.permissiondialog.ForwardToSettingsDialog
import permission.PermissionRationaleCallback
import permission.PermissionResultHandler
import permission.PermissionRequester
import permission.PermissionScope
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import app.prefs.GlideImageLoader
import app.selectcallback.SelectionResultCallback
import app.util2.AppUtils2
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity
import com.galberio.cylador.video.cutout.R as AuthR
import com.luck.picture.lib.config.PictureSelectionConfig

class CameraPermissionRequest(private val activity: SelectPicActivity, private val dialog: SelectPicDialog) : () -> Unit {

    override fun invoke() {
        // The tip is queued before the request starts, so it is posted whatever the request's
        // outcome.
        AppUtils2.postDelayedTask(
            activity.mainHandler,
            300L,
            CameraPermissionTipTask(activity, dialog)
        )
        PermissionRequester(dialog).permissions(
            *arrayOf(
                Manifest.permission.CAMERA
            )
        ).apply {

            rationaleCallback =
                PermissionRationaleCallback { scope: PermissionScope, deniedList: List<String> ->
                    SelectPicActivity.cleanupActivity(activity)
                    // The app name is placed into the formatted content string so the settings
                    // prompt names the app.
                    val name = AppUtils2.getStringById(AuthR.string.app_name)
                    scope.show(
                        ForwardToSettingsDialog(
                            AppUtils2.getStringById(R.string.permission_camera_title),
                            AppUtils2.getFormattedString(R.string.permission_camera_content, name),
                            deniedList
                        )
                    )
                }
        }.request(PermissionResultHandler { granted, _, deniedList ->
            if (granted) {
                // cleanupActivity runs on every path: rationale, grant and denial.
                SelectPicActivity.cleanupActivity(activity)

                val onResult = { list: List<String?>? -> SelectPicActivity.onPicturesPicked(activity, list) }
                // Here the selector is created from the dialog, not the activity.
                val viewModel = PictureSelector.create(dialog)
                with(PictureSelectionModel(viewModel, 1, true)) {
                    isCompress(true)
                    selectionMode(1)
                    isSingleDirectReturn(true)
                    minimumCompressSize(10240)
                    // The image engine is global; only replace it when it differs
                    val engine = GlideImageLoader.getInstance()
                    if (PictureSelectionConfig.imageEngine != engine) {
                        PictureSelectionConfig.imageEngine = engine
                    }
                    // Picked paths arrive as a nullable list of nullable strings and are passed on
                    // unchanged. The second callback argument is null.
                    forResult(SelectionResultCallback(onResult, null))
                }

                // The dialog closes right after the selector is launched, before any picture is
                // chosen.
                dialog.dismiss()

            } else {
                // On denial no selector opens; only the cleanup runs.
                SelectPicActivity.cleanupActivity(activity)
            }
        })
    }

}
