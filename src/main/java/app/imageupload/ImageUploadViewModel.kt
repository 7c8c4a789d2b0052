package app.imageupload

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.ByteArrayOutputStream

class ImageUploadViewModel : ViewModel() {

    val count = MutableLiveData<Int>(0)

    /**
     * 将图片转为PNG格式字节数组
     */
    fun toPngBytes(bitmap: Bitmap, quality: Int): ByteArray {
        // PNG is lossless, so Android ignores the quality value. The use block closes the stream
        // after the bytes are copied.
        return ByteArrayOutputStream().use { out ->
            //图片压缩成PNG格式
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)
            out.flush()
            return@use out.toByteArray()
        }
    }

    fun increment() {
        val currentCount = count.value ?: 0
        // postValue allows calls from background threads.
        count.postValue(currentCount + 1)
    }
}
