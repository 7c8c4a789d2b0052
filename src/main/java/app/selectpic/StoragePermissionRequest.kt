/*
 * Follows the same steps as the camera flow, but for storage. A storage tip task is posted 300 ms
 * later on the main handler, and then read and write external storage are requested together
 * through the dialog. A rationale cleans up the activity and shows a forward-to-settings dialog
 * with the storage title and the app name. On grant, the picture selector is created from the
 * activity rather than the dialog. It is set to single direct return with the camera entry turned
 * off and the Android Q transform turned on. It sends the picks to
 * SelectPicActivity.onPicturesPicked and dismisses the dialog.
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

class StoragePermissionRequest(
    private val activity: SelectPicActivity,
    private val dialog: SelectPicDialog
) : () -> Unit {

    override fun invoke() {
        // Posted before the request, so the tip task is scheduled whatever the permission outcome.
        AppUtils2.postDelayedTask(
            activity.mainHandler,
            300L,
            StoragePermissionTipTask(activity, dialog)
        )
        // Both permissions go in one request, and the branch below follows the handler's single
        // granted flag.
        PermissionRequester(dialog).permissions(
            *arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ).apply {
            rationaleCallback =
                PermissionRationaleCallback { scope: PermissionScope, deniedList: List<String> ->
                    SelectPicActivity.cleanupActivity(activity)
                    val name = AppUtils2.getStringById(AuthR.string.app_name)
                    scope.show(
                        ForwardToSettingsDialog(
                            AppUtils2.getStringById(R.string.permission_storage_title),
                            AppUtils2.getFormattedString(
                                R.string.permission_storage_content,
                                name
                            ),
                            deniedList
                        )
                    )
                }
        }.request(PermissionResultHandler { granted, _, deniedList ->
            if (granted) {
                // The activity is cleaned up before the selector opens, just as in the rationale
                // and denial branches.
                SelectPicActivity.cleanupActivity(activity)

                val onResult = { list: List<String?>? -> SelectPicActivity.onPicturesPicked(activity, list) }
                // The model gets no third argument here and isCompress is never called, unlike the
                // camera flow.
                with(PictureSelectionModel(PictureSelector.create(activity), 1)) {
                    selectionMode(1)
                    isSingleDirectReturn(true)
                    // The picker is kept to existing media by hiding its camera capture entry.
                    isCamera(false)
                    minimumCompressSize(10240)
                    isAndroidQTransform(true)
                    // The image engine is global; only replace it when it differs
                    val engine = GlideImageLoader.getInstance()
                    if (PictureSelectionConfig.imageEngine != engine) {
                        PictureSelectionConfig.imageEngine = engine
                    }
                    // The result callback hands the picked path list, which may be null, straight
                    // to onPicturesPicked.
                    forResult(SelectionResultCallback(onResult, null))
                }

                // Dismissed as soon as the selector launches, not when a picture is picked.
                dialog.dismiss()

            } else {
                SelectPicActivity.cleanupActivity(activity)
            }
        })

    }

}
