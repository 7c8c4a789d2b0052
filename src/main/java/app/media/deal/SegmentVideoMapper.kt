/*
 * Maps each file to a SegmentVideo in the given folder, using only the file's name as its
 * identifier.
 */
package app.media.deal

import com.pelvivel.app.cylador.data.bean.SegmentVideo
import java.io.File

class SegmentVideoMapper(private val folder: File) : (File) -> SegmentVideo {
    override fun invoke(file: File): SegmentVideo {
        return SegmentVideo(folder, file.name)
    }
}
