/*
 * Mutable state for one sticker entry: id, name and number, type, LiveData image, and select, show
 * and audio flags.
 */
package app.media.deal

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData

data class StickerBean(
    var id: Long,
    var drawableLiveData: MutableLiveData<Drawable>, // 贴纸渲染的图像数据
    var name: String, // 素材名称
    var nameNum: Int,
    var stickerType: Int, // 贴纸类型
    var isSelect: Boolean = false,
    var isShow: Boolean = true,
    var isAudioEnable: Boolean = false
)
