/*
 * Serves as one ActivityResult callback for two screens, and picks its behaviour from a private
 * code that the chosen public constructor fixes. For a SelectPicActivity result, it reads an image
 * path from the returned intent and, when one is present, opens PhotoInPaintActivity with it. For
 * a PermissionSettingActivity result, it checks the camera permission again and sets that screen's
 * camera tip text and colour.
 */
package app.selectpic

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import permission.PermissionUtils
import app.util2.setTextColorRes
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity
import com.pelvivel.app.cylador.ui.setting.PermissionSettingActivity

/**
 * The activity is held as Any so that one field serves both screens. The casts in onActivityResult
 * hold only because each constructor pairs its code with the matching activity type.
 */
internal class ActivityResultHandler private constructor(
    private val code: Int,
    private val activity: Any
) : ActivityResultCallback<ActivityResult> {

    constructor(activity: SelectPicActivity) : this(0, activity)
    constructor(activity: PermissionSettingActivity) : this(
        1,
        activity
    )

    override fun onActivityResult(result: ActivityResult) {
        when (code) {
            0 -> {
                val activity = this.activity as SelectPicActivity
                val imagePath = result.data?.getStringExtra("param:image_path")
                // A missing or empty path starts nothing. isEmpty also treats null as empty, so
                // the !! below cannot throw.
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent(
                        activity,
                        PhotoInPaintActivity::class.java
                    ).apply {
                        putExtra("path", imagePath!!)
                    }.apply {
                        activity.startActivity(this)
                    }
                }
            }

            else -> {
                // Every code other than 0 reaches this branch, so any new code would be handled as
                // the permission screen.
                val activity = this.activity as PermissionSettingActivity
                // The permission is checked when the result arrives, not cached, so the tip shows
                // the current grant state.
                if (PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) {
                    activity.binding.tvPermissionTipCamera.setText(R.string.permission_setting_open)
                    activity.binding.tvPermissionTipCamera.setTextColorRes(R.color.color_FF35393B)
                } else {
                    activity.binding.tvPermissionTipCamera.setText(R.string.permission_setting_close)
                    activity.binding.tvPermissionTipCamera.setTextColorRes(R.color.color_A6A6A6)
                }
            }
        }
    }
}
