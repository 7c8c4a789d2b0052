/*
 * Sends one image to baiduFaceApi.editAttr for an age edit and writes the returned image to
 * outputFile. The image is decoded and passed through toMaxResolutionBitmap(1200). It is then
 * JPEG-encoded and sent as Base64 with the fragment's faceLocation and "V2_AGE".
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

class RequestAgeModifyLambda(
    private val imagePath: String,
    private val age: Int,
    private val outputFile: File,
    private val fragment: ModifyAgeFragment
) {

    /**
     * Returns the written file, or null. Every exception other than cancellation is caught and
     * shown as a tip dialog instead.
     */
    suspend fun invoke(): File? {
        return try {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val base64Image =
                Base64.encodeToString(bitmap.toMaxResolutionBitmap(1200).toJpegBytes(), Base64.NO_WRAP)

            val req = EditAttrReq(base64Image, age, "V2_AGE")
            req.faceLocation = fragment.faceLocation

            val resp = ApiHolder.baiduFaceApi.editAttr(req)
            val baiduResponse = resp.verifyCode()
            if (baiduResponse.result != null) {
                val byteArray = baiduResponse.result.decodeBase64Image()
                outputFile.writeBytes(byteArray)
                outputFile.absolutePath
            }
            // When the result is null nothing is written, so the file doesn't exist, length()
            // returns 0, and the call returns null.
            if (outputFile.length() > 0) {
                outputFile
            } else {
                null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine stops rather than showing the
            // failure dialog.
            if (e is CancellationException) throw e
            e.printStackTrace()

            (fragment.requireActivity() as FenvaNixActivity).showTipDialog(
                fragment.getString(R.string.face_build_fail),
                when (fragment.ageEditType) {
                    // This is the same source mapping as ConfirmClickListener's index: 2001 gives
                    // 0, 2002 gives 1, and anything else gives 2.
                    2001 -> 0
                    2002 -> 1
                    else -> 2
                }
            )
            null
        }
    }
}
