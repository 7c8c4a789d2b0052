/*
 * Sends the image at bitmapPath, downscaled and Base64 JPEG-encoded, to the Baidu face attribute
 * edit call with the chosen gender, writes the returned image into outputDir and returns that
 * file; failures other than cancellation show a tip dialog on the fragment's activity and return
 * null.
 */
package app.fenvanix

import android.graphics.BitmapFactory
import android.util.Base64
import app.api.ApiHolder
import app.util2.toMaxResolutionBitmap
import app.util2.toJpegBytes
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.baidu.EditAttrReq
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import java.io.File
import java.util.concurrent.CancellationException

class GenderEditTask(
    val bitmapPath: String,
    val gender: Int,
    val outputDir: String,
    val fragment: ModifyGenderFragment
) {

    suspend fun edit(): File? {
        return try {
            val original = BitmapFactory.decodeFile(bitmapPath)
            val scaled = original.toMaxResolutionBitmap(1200)
            val base64 = Base64.encodeToString(
                scaled.toJpegBytes(),
                Base64.NO_WRAP
            )

            // 百度 AI
            val req = EditAttrReq(
                base64,
                gender,
                "V2_GENDER"
            ).apply {
                // The face location is read from the fragment at call time.
                this.faceLocation = fragment.location
            }

            val attrRsp = ApiHolder.baiduFaceApi.editAttr(req)

            val resultFile = File(
                outputDir,
                "gender_edit_${System.currentTimeMillis()}.jpg"
            )
            val rsp = attrRsp.verifyCode().result
            if (rsp != null) {
                resultFile.absolutePath
                resultFile.writeBytes(rsp.decodeBase64Image())
            } else {
                attrRsp.errorCode
                attrRsp.errorMsg
            }
            // When the response had no result the file is never written, its length is 0, and null
            // is returned.
            resultFile.takeIf { it.length() > 0 }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of showing the dialog.
            if (e is CancellationException) throw e
            // Dialog variant: editType 2001 gives 0, 2002 gives 1, and any other value gives 2.
            val i = if (fragment.editType == 2001) {
                0
            } else if (fragment.editType == 2002) {
                1
            } else {
                2
            }
            (fragment.requireActivity() as FenvaNixActivity).showTipDialog(fragment.getString(
                R.string.face_build_fail), i)
            e.printStackTrace()
            e.message
            null
        }
    }
}
