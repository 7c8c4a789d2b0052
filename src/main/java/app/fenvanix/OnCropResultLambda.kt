/*
 * Takes a detected face and moves the activity to an editing screen. One launch on the activity's
 * lifecycle scope copies the source image and records it in the database. The other stores the
 * path and swaps the camera and detect fragments for an age or gender editor. The face's bounding
 * box is turned into a FaceLocation that the editor receives.
 */
package app.fenvanix

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.util2.AppUtils
import app.media.ImagePathStore
import app.segment2.Face
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.baidu.FaceLocation
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import kotlinx.coroutines.launch
import java.io.File

class OnCropResultLambda(
    val activity: FenvaNixActivity,
    val filePath: String
) : (Face) -> Unit {
    /**
     * The first coroutine hides the camera and records the source image. The second stores the
     * path and swaps in the edit fragment chosen by fenvaNixType.
     */
    override fun invoke(p1: Face) {
        activity.lifecycleScope.launch {
            activity.supportFragmentManager.beginTransaction()
                .hide(activity.mCameraFragment)
                .commitAllowingStateLoss()
            // Copy the source image into the app directory once, then record it
            val checkSuccessOriginalFile =
                File(AppUtils.getCheckFailDir(CylaDorApp.getInstance()), File(filePath).name)
            // Skipping an existing copy keeps copyTo from throwing, since it does not overwrite by
            // default.
            if (!checkSuccessOriginalFile.exists()) {
                File(filePath).copyTo(checkSuccessOriginalFile)
            }
            // The face label is saved only when exactly one face was found; any other faceSize
            // stores an empty string, and the other fields are passed as null.
            DB.getInstance()
                .resourceDao()
                .updateSource(
                    checkSuccessOriginalFile.path,
                    null,
                    null,
                    if (p1.faceSize == 1) p1.label else "",
                    null,
                    null
                )
        }

        activity.supportFragmentManager.beginTransaction()
            .hide(activity.detectFragment)
            .commitAllowingStateLoss()

        val finalFilePath = filePath
        // A null gender throws NullPointerException here, before the second coroutine is launched.
        val genderType: String = p1.gender!!
        // The box becomes left, top, width and height; e.g. a box from (40,60) to (240,310) gives
        // FaceLocation(40, 60, 200, 250, 0).
        val location = with(p1.boundingBox) {
            FaceLocation(
                left.toFloat(), top.toFloat(),
                width().toFloat(), height().toFloat(),
                0F
            )
        }

        activity.lifecycleScope.launch {
            ImagePathStore.store(activity, finalFilePath)
            activity.mBinding.photoPreview.hide()
            activity.mBinding.fragmentContainer.show()
            val type = activity.fenvaNixType

            // Types 1001 and 1002 open the age editor and 1003 the gender editor; any other value
            // shows the container but commits no fragment.
            when (type) {
                1001,
                1002 -> {
                    val fromFunctions: String = activity.fromFunc
                    val age = ModifyAgeFragment()
                    val bundle = bundleOf(
                        "young:param:imgPath" to finalFilePath,
                        "young:param:ageEditType" to type,
                        "young:param:location" to location,
                        "params:from_func" to fromFunctions
                    )
                    age.setArguments(bundle)
                    // The camera and detect fragments are removed in the same transaction that
                    // puts the editor into fragment_container; commitAllowingStateLoss lets it run
                    // even after the activity's state is saved.
                    activity.supportFragmentManager.beginTransaction()
                        .remove(activity.mCameraFragment)
                        .remove(activity.detectFragment)
                        .replace(R.id.fragment_container, age)
                        .commitAllowingStateLoss()
                }

                1003 -> {
                    val fromFunctions: String = activity.fromFunc
                    val gender = ModifyGenderFragment()
                    // Unlike the age editor, the gender editor also receives the gender string,
                    // and its type goes under the edit_type key.
                    val bundle = bundleOf(
                        "young:param:imgPath" to finalFilePath,
                        "young:param:genderType" to genderType,
                        "young:param:location" to location,
                        "young:param:edit_type" to type,
                        "params:from_func" to fromFunctions
                    )
                    gender.setArguments(bundle)
                    activity.supportFragmentManager.beginTransaction()
                        .remove(activity.mCameraFragment)
                        .remove(activity.detectFragment)
                        .replace(R.id.fragment_container, gender)
                        .commitAllowingStateLoss()
                }

                else -> {}
            }
        }
    }
}
