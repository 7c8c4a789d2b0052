/*
 * Shrinks the image at a path to width at most 1200 into the activity's used-image directory,
 * giving the resulting file or null on any exception.
 */
package app.crop2

import app.util2.AppUtils
import app.util2.MediaFileUtils
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import java.io.File

suspend fun compressImage(path:String,activity:SegMakeActivity):File?{

    try {
        val file = File(path)
        val dir = AppUtils.getUsedImageDir(activity)


        // Limit the image size to 1200
        return MediaFileUtils.extractThumbnailAsync(file, maxWidth = 1200, dir,false)


    }catch (e:Exception){
        // Any failure yields null
    }
    // Reached only after an exception was caught.
    return null
}
