package app.imageupload

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import java.io.ByteArrayOutputStream

class ImageUploadViewModel : ViewModel() {

    val count = MutableLiveData<Int>(0)

    /** The eraser guide's step (count), advanced by nextGuideStep. */
    val liveData: LiveData<Int> get() = count

    fun nextGuideStep() = increment()

    /** Sends [image] and [mask] to be erased: one Result, the erased picture's URL or the error. */
    fun upload(image: Bitmap, mask: Bitmap): LiveData<Result<String>> =
        androidx.lifecycle.liveData { ImageUploadLambda(this@ImageUploadViewModel, image, mask)(this) }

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
