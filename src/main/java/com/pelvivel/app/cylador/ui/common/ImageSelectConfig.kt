/*
 * Holds the options for an image picker as a Parcelable value that is built through its nested
 * Builder. Callers set Builder fields and then call build(), which may rewrite maxCount from mode
 * and singleSelect before passing itself to the private constructor. The constructor copies each
 * option into a read-only field. Only the builder is a constructor property, so Parcelize parcels
 * the builder through its hand-written Parceler.
 */
package com.pelvivel.app.cylador.ui.common

import android.os.Parcel
import android.os.Parcelable
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * 图片选择配置构建
 */
@Parcelize
class ImageSelectConfig private constructor(private val builder: Builder) : Parcelable {
    /**
     * 选择图片的模式 默认为1
     */
    val mode = builder.mode

    /**
     * 图片列表页面是否展示拍照按钮  默认为true
     */
    val showCamera = builder.showCamera

    /**
     * 选择器是否为单选 默认为单选
     */
    val singleSelect = builder.singleSelect

    /**
     * 最大选择数 默认99
     */
    val maxCount = builder.maxCount

    /**
     * 是否展示gif  默认为true
     */
    val showGif = builder.showGif

    /**
     * 是否展示视频 默认为true
     */
    val showVideo = builder.showVideo
    /**
     * Like the fields above, these are read once when the config is constructed, so reassigning a
     * Builder field after build() does not change them.
     */
    val minCount: Int = builder.minCount
    val enableCrop = builder.enableCrop
    val idInfo = builder.idInfo

    /**
     * 构建工具类
     */
    @Parcelize
    class Builder() : Parcelable {
        /**
         * 选择图片的模式 默认为1
         */
        var mode: Int = 1

        /**
         * 图片列表页面是否展示拍照按钮  默认为true
         */
        var showCamera: Boolean = true

        /**
         * 选择器是否为单选 默认为单选
         */
        var singleSelect: Boolean = true

        /**
         * 最大选择数 默认99
         */
        var maxCount: Int = 99

        /**
         * 最大选择数是否固定    true:不随选择器模式修改
         */
        var maxCountLocked: Boolean = false

        /**
         * 是否展示gif  默认为true
         */
        var showGif: Boolean = true

        /**
         * 最小选择数 默认为-1
         */
        var minCount: Int = -1

        /**
         * Written with writeValue and read back with readValue, so a null value survives a parcel
         * round trip.
         */
        var idInfo: IdInfoBean? = null

        /**
         * 是否展示视频 默认为true
         */
        var showVideo: Boolean = true
        var enableCrop: Boolean = false

        /**
         * Create must read the fields in exactly the order that write writes them. A new field has
         * to go in the same position in both methods, or every later value is read into the wrong
         * field.
         */
        private companion object : Parceler<Builder> {
            override fun create(parcel: Parcel): Builder = Builder().apply {
                mode = parcel.readInt()
                // Booleans travel as ints: write stores 1 or 0, and any non-zero int reads back as
                // true.
                showCamera = parcel.readInt() != 0
                singleSelect = parcel.readInt() != 0
                maxCount = parcel.readInt()
                maxCountLocked = parcel.readInt() != 0
                showGif = parcel.readInt() != 0
                minCount = parcel.readInt()
                // IdInfoBean's class loader is passed so that readValue can find the bean's class.
                idInfo = parcel.readValue(IdInfoBean::class.java.classLoader) as IdInfoBean?
                showVideo = parcel.readInt() != 0
                enableCrop = parcel.readInt() != 0
            }

            override fun Builder.write(parcel: Parcel, flags: Int) {
                parcel.writeInt(mode)
                parcel.writeInt(if (showCamera) 1 else 0)
                parcel.writeInt(if (singleSelect) 1 else 0)
                parcel.writeInt(maxCount)
                parcel.writeInt(if (maxCountLocked) 1 else 0)
                parcel.writeInt(if (showGif) 1 else 0)
                parcel.writeInt(minCount)
                parcel.writeValue(idInfo)
                parcel.writeInt(if (showVideo) 1 else 0)
                parcel.writeInt(if (enableCrop) 1 else 0)
            }
        }

        /**
         * Unless maxCountLocked is set, maxCount is recomputed here. With mode 2 and singleSelect
         * true, maxCount becomes 9, and with singleSelect false it becomes 1. Mode 1 gives 99 or 1
         * in the same way. Any other mode keeps the value the caller set.
         */
        fun build(): ImageSelectConfig {
            if (!maxCountLocked) {
                maxCount = when (mode) {
                    1 -> {
                        if (singleSelect) 99 else 1
                    }

                    2 -> {
                        if (singleSelect) 9 else 1
                    }

                    else -> maxCount
                }
            }

            // The config reads all of its values from this builder during construction.
            return ImageSelectConfig(this)
        }

    }

}
