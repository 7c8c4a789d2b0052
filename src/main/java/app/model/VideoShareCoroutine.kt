/*
 * Shares a local video to WeChat as a link. It extracts a frame to a JPEG beside the video, crops
 * that frame's centre square into a 200 by 200 thumbnail, uploads the video, then sends a video
 * message pointing at the uploaded URL. execute is a suspend function, and the upload runs before
 * the WeChat install check, so the file is uploaded even when nothing is sent.
 */
package app.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import app.api.ApiHolder
import app.util2.FFmpegHelper
import app.util2.toTargetWidthHeightBitmap
import app.api.uploadFile
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import java.io.File

class VideoShareCoroutine(
    private val videoPath: String,
    private val scene: ShareScene
) {

    suspend fun execute() {
        val video = File(videoPath)
        // Drops the last four characters, which assumes a three-letter extension: "/x/clip.mp4"
        // becomes "/x/clip.jpg".
        val imagePath = videoPath.substring(0, videoPath.length - 4) + ".jpg"
        val imageFile = File(imagePath)
        FFmpegHelper.extractFrame(video, 1L, imageFile)

        // 截取首帧中间的正方形区域作为缩略图
        val bmp = BitmapFactory.decodeFile(imagePath)
        // Takes the largest centred square. A 1920x1080 frame gives left 420 and columns 420 to
        // 1500 over rows 0 to 1080; a 720x1280 frame gives top 280 and rows 280 to 1000.
        val (left, top, right, bottom) = if (bmp.width >= bmp.height) {
            val left = (bmp.width - bmp.height) / 2
            arrayOf(left, 0, left + bmp.height, bmp.height)
        } else {
            val top = (bmp.height - bmp.width) / 2
            arrayOf(0, top, bmp.width, top + bmp.width)
        }
        val thumb = Bitmap.createBitmap(bmp, left, top, right - left, bottom - top)
        val thumbBmp = thumb.toTargetWidthHeightBitmap(
            200,
            200,
        )

        val fileUrl = uploadFile(video)
        if (CylaDorApp.wxApi.isWXAppInstalled) {
            val msg = WXMediaMessage().apply {
                title = CylaDorApp.instance.getString(R.string.wx_share_title)
                setThumbImage(thumbBmp)
                val video = WXVideoObject().apply {
                    // The uptime query parameter makes each shared URL differ.
                    videoUrl = "$fileUrl?data=${SystemClock.uptimeMillis()}"
                }
                mediaObject = video
            }
            val req = SendMessageToWX.Req().apply {
                transaction = "video${System.currentTimeMillis()}"
                message = msg
                // Qualified with this@VideoShareCoroutine because inside apply, a bare scene would
                // name the request's own field.
                scene = this@VideoShareCoroutine.scene.sceneCode
            }
            CylaDorApp.wxApi.sendReq(req)
        }
    }
}
