/*
 * Builds an unselected FaceImage with sourceType 0 from a file's path.
 */
package camera

import com.pelvivel.app.cylador.data.bean.FaceImage
import java.io.File

object FileToFaceImageMapper : (File) -> FaceImage {

    override fun invoke(it: File): FaceImage {
        val path = it.path
        return FaceImage("", path, select = false, sourceType = 0)
    }
}
