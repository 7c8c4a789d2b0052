package app.videopreview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import app.util2.AppUtils
import app.util2.savePngToDir
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import viewmodel.BaseViewModel
import java.io.File

class ShareImageSaver: BaseViewModel() {
    lateinit var downloadPath: String

    /** downloadPath, or null while it has not been set. */
    val localPath: String?
        get() = if (::downloadPath.isInitialized) downloadPath else null


    /** Renders the image into the share template with a watermark and saves the result. */
    fun createShareImageFlow(context: Context, file: File): Flow<File> {
        return flow {
            // decodeFile returns null for an unreadable file, so this throws inside the flow and
            // the collector gets the error. The copy is a mutable ARGB_8888 bitmap.
            val inputBitmap = BitmapFactory.decodeFile(file.path).copy(Bitmap.Config.ARGB_8888, true)
            val itemView = LayoutInflater.from(context).inflate(R.layout.share_pic_template,null)
            val ivPic = itemView.findViewById<ImageView>(R.id.picture)!!
            val ivQrCode = itemView.findViewById<ImageView>(R.id.iv_qr_code)!!
            val ivWaterMark = itemView.findViewById<ImageView>(R.id.water_mark)!!
            ivQrCode.adjustViewBounds = true
            ivPic.adjustViewBounds = true
            ivWaterMark.adjustViewBounds = true

            ivPic.setImageBitmap(inputBitmap)
            ivWaterMark.setImageResource(R.mipmap.ic_water_mark)
            ivWaterMark.visibility = View.VISIBLE

            // The width is pinned to the source image and the height is unspecified, so the
            // template grows to fit its content.
            itemView.measure(
                MeasureSpec.makeMeasureSpec(inputBitmap.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)

            // The output is the laid-out template size, so a 1080-wide photo gives a 1080-wide
            // image.
            val bitmap = Bitmap.createBitmap(
                itemView.width,
                itemView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            itemView.draw(canvas)

            val outputPath: String = AppUtils.getShareImageDir(context)

            emit(bitmap.savePngToDir(outputPath))
        }
    }

    /** Installed when Kuaishou (or Kuaishou Nebula) is installed. */
    fun checkKuaishouInstalled(context: Context): Flow<ShareAppState> =
        flow { CheckKuaishouInstalled(context)(this) }

    /** Installed when the Douyin share API is available. */
    fun checkLoggedIn(activity: Activity): Flow<ShareAppState> =
        flow { CheckLoggedIn(activity)(this) }

    /** Installed when WeChat is installed. */
    fun chooseShareChannel(): Flow<ShareAppState> = flow { onChannelSelected() }

    /** Installed when at least one share target (WeChat, Douyin, Kuaishou) is available. */
    fun checkShareTargets(activity: Activity): Flow<ShareAppState> =
        flow { CheckShareTargets(activity)(this) }

    /** Downloads a remote work into the result folder and stores the local path on the bean. */
    suspend fun downloadWorker(filePath: String, context: Context, bean: WorkerBean) {
        coroutineScope { WorkerDownloadTask(this@ShareImageSaver, filePath, context, bean)(this) }
    }

    /** The GIF work with the watermark laid over it. */
    fun wmGifFlow(context: Context, gifSrc: String, bean: WorkerBean): Flow<File> =
        flow { processWork(this@ShareImageSaver, gifSrc, context, bean) }

    /** The video work with the watermark laid over it. */
    fun wmVideoFlow(context: Context, videoSrc: String, bean: WorkerBean): Flow<File> =
        flow(WatermarkSaveFlow(this, videoSrc, context, bean))

    fun getFileNameFromUrl(url: String): String {
        // Drops the query, then keeps the text after the last slash: "a/b.png?x=1" gives "b.png".
        // A trailing slash gives "".
        return if(url.contains("?")) { url.split("?")[0].split("/").last() } else { url.split("/").last() }
    }
}
