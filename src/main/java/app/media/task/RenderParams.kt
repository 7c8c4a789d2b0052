/*
 * Gathers everything a render needs through a Builder whose build() hands itself to the private
 * constructor. That includes layers, crop image pairs, background and foreground bitmaps, a
 * background path with its audio flag, template level and size, output resolution and frame rate.
 * Each field is read from the builder once, at build time. SerializedName fixes the Gson keys, so
 * renaming a property does not change the stored form.
 */
package app.media.task

import android.graphics.Bitmap
import android.util.Size
import com.google.gson.annotations.SerializedName

class RenderParams private constructor(builder: Builder) {
    @SerializedName("videoCropImages")
    val cropImages = mutableListOf<Pair<String, String>>()
    @SerializedName("sourceList")
    val sourceList = mutableListOf<SourceItem>()

    //背景音频
    @SerializedName("backgroundAudioEnable")
    val backgroundAudioEnable = builder.backgroundAudioEnable

    //背景资源
    @SerializedName("backgroundBitmap")
    val backgroundBitmap = builder.backgroundBitmap
    @SerializedName("foregroundBitmap")
    val foregroundBitmap = builder.foregroundBitmap
    @SerializedName("backgroundPath")
    val backgroundPath = builder.backgroundPath

    //模板类型
    @SerializedName("level")
    val level = builder.level

    //模板尺寸
    @SerializedName("stickerViewSize")
    val stickerViewSize = builder.stickerViewSize

    //视频界面尺寸
    @SerializedName("resolution")
    val resolution = builder.resolution

    //视频帧率
    @SerializedName("frameRate")
    var frameRate = builder.frameRate

    /**
     * Copies element by element into the instance's own lists, so items added to the builder after
     * build() do not show up in a built RenderParams.
     */
    init {
        for (item in builder.cropImages) {
            cropImages.add(item)
        }
        for (item in builder.sourceList) {
            sourceList.add(item)
        }
    }

    /**
     * 内部建造者
     */
    class Builder {
        val cropImages = mutableListOf<Pair<String, String>>()
        val sourceList = mutableListOf<SourceItem>()

        var backgroundAudioEnable = true

        var backgroundBitmap: Bitmap? = null
        var foregroundBitmap: Bitmap? = null
        var backgroundPath: String? = null

        var level: Int? = null

        var stickerViewSize: Size? = null

        /**
         * Defaults to 1280x720 at 10 frames per second; resolution, frameRate and level have no
         * setter functions, so callers change these vars directly.
         */
        var resolution = Size(1280, 720)
        var frameRate = 10

        fun addSource(source: SourceItem) = apply { sourceList.add(source) }

        fun addCropImage(pair: Pair<String, String>) = apply { cropImages.add(pair) }

        /**
         * Sets the path and its audio flag together; without this call audioEnable stays true.
         */
        fun setBackgroundPath(path: String, audioEnable: Boolean) = apply {
            backgroundPath = path
            backgroundAudioEnable = audioEnable
        }

        fun setBackgroundBitmap(bitmap: Bitmap) = apply { backgroundBitmap = bitmap }

        fun setForegroundBitmap(bitmap: Bitmap) = apply { foregroundBitmap = bitmap }

        fun setStickerViewSize(size: Size) = apply { stickerViewSize = size }

        fun build() = RenderParams(this)
    }
}
