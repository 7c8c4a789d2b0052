/*
 * Resolves the URI to a local file, builds a thumbnail in the used-image directory and detects
 * faces on it. It then copies the original into the check-success directory and records that path
 * through the resource DAO. run returns the first face together with the thumbnail path.
 */
package app.idphoto

import android.content.Context
import android.net.Uri
import app.util2.AppUtils
import app.segment2.Face
import app.util2.MediaFileUtils
import app.util2.UriFileSaver
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.db.DB
import java.io.File
import kotlin.io.copyTo

/**
 * 解析图片文件、生成缩略图并检测人脸，同时保存原图记录
 */
internal class ResolveImageFileCoroutine(private val uri: Uri, private val context: Context, private val viewModel: IdDealViewModel) {
    suspend fun run(): Pair<Face, String> {
        // The URI string is first tried as a file path; otherwise the URI content is copied into
        // the select-copy directory, and the !! throws if that yields null.
        val file = File(uri.toString()).let { if (it.exists()) it else UriFileSaver.saveUriToFile(uri, context, AppUtils.getSelectCopyDir(context)) }!!
        val used = MediaFileUtils.extractThumbnailAsync(file, 1200, AppUtils.getUsedImageDir(context))
        // Only the first detected face is used, so an empty detection result throws at index 0.
        val face = viewModel.tellaZaRepository.detectFaces(used)[0]

        // The copy happens only once per file name; an existing file with that name is kept as is.
        val checkSuccess = File(AppUtils.getCheckSuccessDir(CylaDorApp.getInstance()), file.name).also {
            if (!it.exists()) file.copyTo(it)
        }
        DB.getInstance().resourceDao().updateSource(checkSuccess.path, null, null, null, null, null)

        return face to used.path
    }
}
