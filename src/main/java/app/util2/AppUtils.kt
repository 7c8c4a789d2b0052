/*
 * Gathers app-wide helpers that resolve resources through the application instance, convert dp and
 * sp to pixels with the system display metrics, and wrap the default EventBus so that registering
 * and unregistering can be repeated without effect. It also reports foreground and subscription
 * state, names the app's per-purpose storage folders, opens Uri streams, and fetches a URL into a
 * cache file. The resource and download helpers read CylaDorApp.instance, so they need the
 * application object to exist already. The folder and stream helpers take a Context instead.
 */
package app.util2

import alipay.sign.PayManager
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.api.ApiHolder
import app.prefs.ActivityTracker
import app.prefs.AppPrefs
import com.pelvivel.app.cylador.CylaDorApp
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.BufferedSource
import okio.sink
import org.greenrobot.eventbus.EventBus

object AppUtils {

    /**
     * Resolves through the application context rather than an activity, so it works with no
     * activity alive.
     */
    fun getColorRes(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(CylaDorApp.instance, colorRes)
    }

    /**
     * getDimensionPixelSize rounds to whole pixels, and a non-zero dimension never rounds down to
     * 0.
     */
    fun getDimenPixels(@DimenRes dimen:Int): Int {
        return CylaDorApp.instance.resources.getDimensionPixelSize(dimen)
    }

    /**
     * Same result as getDimenPixels; dimen and dimenPx are interchangeable aliases of it.
     */
    fun dimen(@DimenRes dimen: Int): Int = getDimenPixels(dimen)

    fun dimenPx(@DimenRes dimen: Int): Int = getDimenPixels(dimen)

    /**
     * Names the file after the last path segment of the URL with any query dropped, and returns
     * its path. If a file of that name is already present, it is returned with no network call, so
     * two URLs that share a final segment share one cache entry. All work runs on Dispatchers.IO.
     */
    suspend fun downloadToCache(url:String,cacheDirPath: String): String{
        return withContext(Dispatchers.IO) {
            val cacheDir = File(cacheDirPath)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // An empty cacheDirPath falls back to the external files root. getExternalFilesDir
            // returns null when external storage is unavailable, and the !! then throws.
            val dir = if (TextUtils.isEmpty(cacheDirPath)) {
                CylaDorApp.instance.getExternalFilesDir(null)!!.path
            } else {
                cacheDirPath
            }

            val name = if (url.contains("?")) {
                url.split("?")[0].split("/").last()
            } else {
                url.split("/").last()
            }
            val file = File("$dir/$name")
            // Existence is the only check; size and content of the existing file are not compared
            // with the remote one.
            if (file.exists()) {
                return@withContext file.path
            }
            val responseBody = ApiHolder.imageApi.downloadStream(url)
            val bodySource: BufferedSource = responseBody.source()
            val responseByteSink = file.sink()
            val buffer = Buffer()
            var readByteSize = 0L
            val readSize = 2048L
            // read moves up to 2048 bytes into buffer and returns that count, or -1 at end of
            // stream; also stores the count so write drains exactly what was read.
            while (bodySource.read(buffer, readSize).also { readByteSize = it } != -1L) {
                responseByteSink.write(buffer, readByteSize)
            }
            // Flushes the sink so buffered bytes reach the file, then closes both ends before the
            // path is returned.
            responseByteSink.flush()
            bodySource.close()
            responseByteSink.close()
            return@withContext file.path
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Density comes from the system resources, not the application's. Adding 0.5 before
        // truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        val density: Float = Resources.getSystem().getDisplayMetrics().density
        return (dp * density + 0.5f).toInt()
    }

    fun getStringRes(@StringRes resId: Int): String {
        return CylaDorApp.instance.getString(resId)
    }

    fun getString(@StringRes resId: Int): String = getStringRes(resId)

    /**
     * True while one of the app's activities is started (visible).
     */
    fun isForeground(): Boolean {
        return ActivityTracker.ActivityCallbacks.tracker.getStartedActivity() != null
    }

    /**
     * A result launcher can deliver its result only to a started activity: true while one of the
     * app's activities is started (see isForeground).
     */
    fun canLaunch(launcher: androidx.activity.result.ActivityResultLauncher<*>): Boolean {
        return isForeground()
    }

    fun isLowEndDevice(): Boolean {
        // True when PayManager reports a subscription or AppPrefs.freeTrailCount is below 5. With
        // no subscription, a count of 4 gives true and a count of 5 gives false.
        return PayManager.isSubscribed() ||
                AppPrefs.freeTrailCount < 5
    }

    fun  isEventBusRegistered(subscriber: Any):Boolean{
        return EventBus.getDefault().isRegistered(subscriber)
    }

    /**
     * Depends only on the subscription state, not on the trial count.
     */
    fun isFeatureEnabled(): Boolean {
        return PayManager.isSubscribed()
    }

    @JvmStatic
    fun postEvent(event: Any){
        EventBus.getDefault().post(event)
    }

    fun registerSubscriber(subscriber: Any){
        // The isRegistered check makes a second call a no-op; EventBus would otherwise throw for a
        // subscriber registered twice.
        if(!isEventBusRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }

    }

    @JvmStatic
    fun spToPx(sp: Int): Int {
        // Same rounding as dpToPx, but it uses scaledDensity, which includes the user's font-size
        // setting.
        val scaledDensity: Float = Resources.getSystem().getDisplayMetrics().scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }

    fun unregisterSubscriber(subscriber: Any){
        // Guarded the same way, so an object that was never registered is skipped rather than
        // passed to EventBus.
        if(isEventBusRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }

    }

    /**
     * Each getExternalFilesDir helper returns a named folder under the app's external files
     * directory, which the platform creates if missing. The !! throws when that call returns null
     * because storage is unavailable.
     */
    fun getVideoResultDir(context: Context): String {
        return context.getExternalFilesDir("video_result")!!.path
    }

    fun getUsedVideoDir(context: Context): String {
        return context.getExternalFilesDir("used_video")!!.path
    }

    fun getAgeModifyResultDir(context: Context): String {
        return context.getExternalFilesDir("age_modify_result")!!.path
    }

    fun getUsedImageDir(context: Context): String {
        return context.getExternalFilesDir("used_image")!!.path
    }

    fun getShareImageDir(context: Context): String {
        // Unlike its neighbours, this folder is under internal filesDir, and it is not created
        // here.
        return File(context.filesDir, "share_image").path
    }

    fun getImageSegmentDir(context: Context): String {
        return context.getExternalFilesDir("image_segment")!!.path
    }

    fun getSelectCopyDir(context: Context): String {
        return context.getExternalFilesDir("select_copy")!!.path
    }

    fun getTransparentCropDir(context: Context): String {
        return context.getExternalFilesDir("transparent_crop")!!.path
    }

    fun getTransparentCropThingsDir(context: Context): String {
        return context.getExternalFilesDir("transparent_crop_things")!!.path
    }

    fun getCheckThingsDir(context: Context): String {
        return context.getExternalFilesDir("check_things")!!.path
    }

    fun getCheckSuccessDir(context: Context): String {
        return context.getExternalFilesDir("check_success")!!.path
    }

    fun getCheckFailDir(context: Context): String {
        return context.getExternalFilesDir("check_fail")!!.path
    }

    fun getVideoSegmentDir(context: Context): String {
        return context.getExternalFilesDir("video_segment")!!.path
    }

    fun getCacheDir(context: Context): String {
        return context.getExternalFilesDir("cache")!!.path
    }

    fun getDownloadDir(context: Context): String {
        return context.getExternalFilesDir("download")!!.path
    }

    fun getImageEditDir(context: Context): String {
        return context.getExternalFilesDir("image_edit")!!.path
    }

    fun getAttrEditDir(context: Context): String {
        return context.getExternalFilesDir("attr_edit")!!.path
    }

    fun openInputStream(context: Context, uri: Uri): InputStream? {
        // Returns whatever the resolver gives; exceptions such as a missing file reach the caller.
        return context.contentResolver.openInputStream(uri)
    }

    fun openOutputStream2(context: Context, uri: Uri): OutputStream? {
        // Any failure to open is printed and turned into null, so callers test for null instead of
        // catching.
        return try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
