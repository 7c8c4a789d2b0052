/*
 * Fetches one URL into a fresh file in the given cache directory.
 */
package app.util2

import android.text.TextUtils
import app.api.ApiHolder
import com.pelvivel.app.cylador.CylaDorApp
import java.io.File
import okio.Buffer
import okio.BufferedSource
import okio.sink

class UrlDownloader(val cacheDir: String, val url: String) {

    /**
     * Downloads the url into a new timestamped file in the cache dir
     * and returns that file's path.
     */
    suspend fun download(): String {
        val cacheDir = File(cacheDir)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // An empty cacheDir falls back to the external files root; the !! throws if that is
        // unavailable.
        val dir = if(TextUtils.isEmpty(this.cacheDir)){
            CylaDorApp.instance.getExternalFilesDir(null)!!.path
        }else{
            this.cacheDir
        }

        val name =  if( url.contains("?")) {
             url.split("?")[0].split("/").last()
        }else{
            url.split("/").last()
        }
        // The millisecond prefix gives each call its own file, such as <millis>_a.png, so an
        // earlier copy is never reused; the delete matters only if two calls land in the same
        // millisecond.
        val file = File("$dir/${System.currentTimeMillis()}_$name")
        if(file.exists()){
            file.delete()
        }
        // No dispatcher switch happens here, so the network and file I/O run on the caller's
        // coroutine context.
        val responseBody = ApiHolder.imageApi.downloadStream(url)
        val bodySource: BufferedSource = responseBody.source()
        val responseByteSink = file.sink()
        val buffer = Buffer()
        var readByteSize = 0L
        val readSize = 2 * 1024L
        // Copies up to 2 KiB per read until the source reports -1.
        while (bodySource.read(buffer, readSize).also { readByteSize = it } != -1L) {
            responseByteSink.write(buffer, readByteSize)
        }
        responseByteSink.flush()

        bodySource.close()
        responseByteSink.close()
        return file.path
    }
}
