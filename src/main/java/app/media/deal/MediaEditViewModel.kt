package app.media.deal

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Size
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.sticker.DrawableSticker
import app.sticker.DrawableSticker2
import app.sticker.Sticker
import app.sticker.TextSticker2
import app.util2.AppUtils
import app.util2.BitmapFileSaver
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import com.xiaopo.flying.sticker.StickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class MediaEditViewModel : BaseViewModel() {

    /**
     * Synchronized lazy init means concurrent first access still creates one instance, which every
     * observer and setter shares.
     */
    private val resultData: MutableLiveData<TextSticker2?> by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = ResultLiveDataFactory
    )
    private val timestampData: MutableLiveData<Long> by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = TimestampLiveDataFactory
    )

    /**
     * Fires each time the text sticker being edited changes its style (see [markTimestamp]).
     */
    val textStickerEvent: LiveData<Long>
        get() = timestampData

    /**
     * Number of back-end makes still running for this editor; 0 when none runs.
     */
    val makeStateData = MutableLiveData<Int?>()

    /**
     * Output size of a made video; the resolution dialog changes it.
     */
    var previewSize: Size = Size(1280, 720)

    /**
     * Output frame rate of a made video; the resolution dialog changes it.
     */
    var frameRate: Int = 30

    fun getResult(): MutableLiveData<TextSticker2?> {
        return resultData
    }

    fun setResult(value: TextSticker2?) {
        // LiveData.setValue must run on the main thread.
        getResult().value = value
    }

    fun markTimestamp() {
        // Observers are notified on every call, even if the value repeats.
        timestampData.value = System.currentTimeMillis()
    }

    /**
     * Label of the resolution button, named by the shorter side: 1280x720 gives "720P".
     */
    fun resolutionText(): String = "${min(previewSize.width, previewSize.height)}P"

    /**
     * Decodes the picture at [path] off the main thread into a sticker. A cut-out of a person or a
     * thing remembers its full-size matting and its source photo, as [ResourceEmitter] does, so that
     * the brush can bring back what the cut-out removed; any other picture remembers its path.
     */
    fun loadImageSticker(context: Context, path: String): LiveData<Result<Sticker>> = liveData {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val bitmap = BitmapFactory.decodeFile(path)
                    ?: throw IllegalArgumentException("cannot decode $path")
                val person = DB.getInstance().resourceDao().findByCropTransparent(path)
                val thing = DB.getInstance().thingsDao().findByCropTransparent(path)
                DrawableSticker(BitmapDrawable(context.resources, bitmap)).apply {
                    data = person?.faceMatting ?: thing?.faceMatting ?: path
                    extraData = person?.compressOriginalMatt ?: thing?.compressOriginalMatt ?: path
                } as Sticker
            }
        }
        emit(result)
    }

    /**
     * Builds a video sticker from the first frame of the video at [path].
     */
    fun loadVideoSticker(context: Context, path: String): LiveData<Result<Sticker>> = liveData {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                buildStickerData(context.resources, VideoExtData(path, "", null, true))
                    ?: throw IllegalArgumentException("cannot read a frame of $path")
            }
        }
        emit(result)
    }

    /**
     * Video sticker for a clip: its frame picture when there is one, else the video's first frame.
     * Null when neither can be read.
     */
    fun buildStickerData(resources: Resources, data: VideoExtData): Sticker? {
        val frame: Bitmap? = if (!TextUtils.isEmpty(data.framePath) && File(data.framePath).exists()) {
            BitmapFactory.decodeFile(data.framePath)
        } else {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(data.videoPath)
                retriever.getFrameAtTime((data.times?.first ?: 0L) * 1000)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                retriever.release()
            }
        }
        frame ?: return null
        val drawable = BitmapDrawable(resources, frame)
        return DrawableSticker2(
            CylaDorApp.getInstance(), drawable,
            Rect(0, 0, frame.width, frame.height), data.audioEnable
        ).apply {
            this.data = data.videoPath
            extraData = data
            setTag(R.id.id_video_ext_data, data)
        }
    }

    /**
     * Cover of a made video: [stickers] (the canvas snapshot) drawn over the bean's background,
     * its picture when there is one, else its colour.
     */
    suspend fun toMask(bean: DorleBexBean, stickers: Bitmap): Bitmap = withContext(Dispatchers.IO) {
        val background: Bitmap = if (TextUtils.isEmpty(bean.backImage)) {
            ColorDrawable(bean.imageColor).toBitmap(stickers.width, stickers.height)
        } else {
            Glide.with(CylaDorApp.getInstance()).asBitmap().load(bean.backImage).submit().get()
        }
        val result = Bitmap.createBitmap(stickers.width, stickers.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(
            background, Rect(0, 0, background.width, background.height),
            Rect(0, 0, result.width, result.height), null
        )
        canvas.drawBitmap(stickers, 0f, 0f, null)
        result
    }

    /**
     * The sticker of a mannequin or dynamic sticker, loaded from its picture.
     */
    fun getCutoutStickerData(bean: MannequinBean): Flow<Sticker> = flow { MannequinPictureLoader(bean).load(this) }

    /**
     * Removes from [stickerView] the sticker created at [stickerId] (its createTime).
     */
    fun removeStickerById(stickerView: StickerView, stickerId: Long) {
        stickerView.stickers.firstOrNull { it.createTime == stickerId }?.let {
            stickerView.remove(it)
        }
    }

    /**
     * Still-picture make: the background (picture or colour), the stickers and the foreground are
     * drawn into one picture, saved as a work and opened in the work page. The progress dialog
     * shown by the caller is dismissed at the end.
     */
    fun startMake(
        activity: FragmentActivity,
        stickerView: StickerView,
        preview: ImageView,
        bean: DorleBexBean,
        saveEnabled: Boolean
    ) {
        stickerView.currentSticker = null
        val stickers = stickerView.createBitmap()
        // The composed picture stays on screen while the work is written.
        preview.setImageBitmap(stickers)
        viewModelScope.launch {
            try {
                val result = toMask(bean, stickers)
                val path = withContext(Dispatchers.IO) {
                    BitmapFileSaver(AppUtils.getImageEditDir(activity), 0, 0, result).save().absolutePath
                }
                if (saveEnabled) {
                    val work = withContext(Dispatchers.IO) {
                        SaveWorkerTask(path, 1, bean.level, true).run()
                    }
                    VideoManagerActivity.start(activity, work, false, "media_edit", bean.id.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activity.runOnUiThread {
                    android.widget.Toast.makeText(activity, R.string.file_not_exist, android.widget.Toast.LENGTH_SHORT).show()
                }
            } finally {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
        }
    }

    private companion object {
        val ResultLiveDataFactory = { MutableLiveData<TextSticker2?>() }
        val TimestampLiveDataFactory = { MutableLiveData<Long>() }
    }
}
