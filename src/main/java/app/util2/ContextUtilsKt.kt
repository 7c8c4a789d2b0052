/*
 * Context and Fragment helpers for toasts, screen dimensions, and copying a local GIF, JPEG or MP4
 * file into a new MediaStore entry. Each save helper creates an entry URI through MediaStoreUtils,
 * opens an output stream on it, copies the file's bytes and closes the stream. It then broadcasts
 * a media-scan intent for that URI and returns the URI. The toast overloads all end in
 * Toast.makeText, with a short duration by default.
 */
@file:JvmName("ContextUtilsKt")

package app.util2

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import media.MediaStoreUtils

import java.io.File

fun Context.getAppPackageName() = this.packageName


fun Context.showToast(@StringRes messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, messageRes, duration).show()
}

fun Context.showToast(msg:String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, msg, duration).show()
}

fun showToast(context: Context, @StringRes messageRes: Int) {
    context.showToast(messageRes)
}

fun showToast(context: Context, msg: String) {
    context.showToast(msg)
}

/**
 * Does nothing once the fragment is no longer attached to a context.
 */
fun Fragment.showToast(@StringRes messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    context?.showToast(messageRes, duration)
}

fun Fragment.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    context?.showToast(msg, duration)
}
fun Context.getScreenWidth(): Int {

    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val size = Point()
    // API 30 and later read the current window's bounds; earlier versions fill the point with the
    // display's full real size.
    if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics = wm.getCurrentWindowMetrics()
        return windowMetrics.getBounds().width();
    } else {
        wm.getDefaultDisplay().getRealSize(size)
    }

    return size.x
}

fun Context.getScreenHeight(): Int {


    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val size = Point()
    // Same version split as getScreenWidth, returning the vertical extent instead.
    if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics = wm.getCurrentWindowMetrics()
        return windowMetrics.getBounds().height();
    } else {
        wm.getDefaultDisplay().getRealSize(size)
    }

    return size.y

}


fun Context.saveGifToMediaStore(file: File): Uri {

    val uri =
        MediaStoreUtils.createImageUri(this, "", "image/gif")
    // openOutputStream can return null; then nothing is copied, but the scan broadcast still runs
    // and the URI is returned.
    val os = getContentResolver().openOutputStream(uri)

    if (os != null) {
        val inputStream=file.inputStream()

        // use closes only the file input stream; the output stream is closed separately
        // afterwards.
        inputStream.use  { input ->
            os.run {
                input.copyTo(os)
            }
        }

    }
    if (os != null) {
        os.close()
    }

    // Asks the media scanner to index the newly written entry.
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = uri;
    this.sendBroadcast(intent);
    return uri

}


fun Context.saveJpegToMediaStore(file: File): Uri {

    // Same flow as saveGifToMediaStore, with the image/jpeg MIME type.
    val uri = MediaStoreUtils.createImageUri(this, "", "image/jpeg")
    val os = getContentResolver().openOutputStream(uri)

    if (os != null) {
        val inputStream=file.inputStream()

        inputStream.use  { input ->
            os.run {
                input.copyTo(os)
            }
        }
    }
    if (os != null) {
        os.close()
    }

    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = uri;
    this.sendBroadcast(intent);
    return uri

}

fun Context.saveMp4ToMediaStore(file: File): Uri {

    // Same flow as the image savers, but it creates a video entry typed video/mp4.
    val uri = MediaStoreUtils.createVideoUri(this, "", "video/mp4")
    val os = getContentResolver().openOutputStream(uri)

    if (os != null) {
        val inputStream=file.inputStream()

        inputStream.use  { input ->
            os.run {
                input.copyTo(os)
            }
        }
    }
    if (os != null) {
        os.close()
    }

    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = uri;
    this.sendBroadcast(intent);
    return uri

}

// Logging is disabled; the call does nothing.
fun Any.logDebug(DLog: String, tag: String) {
}
