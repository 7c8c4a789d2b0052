/*
 * Moves the file resolution, thumbnail and face detection work of ResolveImageFileCoroutine onto
 * the IO dispatcher and returns its result unchanged.
 */
package app.idphoto

import android.content.Context
import android.net.Uri
import app.segment2.Face
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessImageAsyncCoroutine(private val uri: Uri, private val context: Context, private val viewModel: IdDealViewModel) {
    suspend fun run(): Pair<Face, String> = withContext(Dispatchers.IO) {
        ResolveImageFileCoroutine(uri, context, viewModel).run()
    }
}
