package app.util2

import alipay.sign.PayManager
import android.content.res.Resources
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.api.ApiHolder
import app.prefs.AppPrefs
import com.pelvivel.app.cylador.CylaDorApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.BufferedSource
import okio.sink
import org.greenrobot.eventbus.EventBus

object AppUtils {

    fun getColorRes(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(CylaDorApp.instance, colorRes)
    }

    fun getDimenPixels(@DimenRes dimen:Int): Int {
        return CylaDorApp.instance.resources.getDimensionPixelSize(dimen)
    }

    suspend fun downloadToCache(url3:String,cacheDir3: String): String{
        return withContext(Dispatchers.IO) {
            val cacheDir = File(cacheDir3)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val dir = if (TextUtils.isEmpty(cacheDir3)) {
                CylaDorApp.instance.getExternalFilesDir(null)!!.path
            } else {
                cacheDir3
            }

            val name = if (url3.contains("?")) {
                url3.split("?")[0].split("/").last()
            } else {
                url3.split("/").last()
            }
            val file = File("$dir/$name")
            if (file.exists()) {
                return@withContext file.path
            }
            val responseBody = ApiHolder.imageApi.downloadStream(url3)
            val bodySource: BufferedSource = responseBody.source()
            val responseByteSink = file.sink()
            val buffer2 = Buffer()
            var readByteSize = 0L
            val readSize = 2048L
            while (bodySource.read(buffer2, readSize).also { readByteSize = it } != -1L) {
                responseByteSink.write(buffer2, readByteSize)
            }
            responseByteSink.flush()
            bodySource.close()
            responseByteSink.close()
            return@withContext file.path
        }
    }

    fun dpToPx(dp: Int): Int {
        val density: Float = Resources.getSystem().getDisplayMetrics().density
        return (dp * density + 0.5f).toInt()
    }

    fun getStringRes(@StringRes resId: Int): String {
        return CylaDorApp.instance.getString(resId)
    }

    fun isLowEndDevice(): Boolean {
        return PayManager.instance.isSubscribed() ||
                AppPrefs.freeTrailCount2 < 5
    }

    fun  isEventBusRegistered(subscriber: Any):Boolean{
        return EventBus.getDefault().isRegistered(subscriber)
    }

    fun isFeatureEnabled(): Boolean {
        return PayManager.instance.isSubscribed()
    }

    fun postEvent(event: Any){
        EventBus.getDefault().post(event)
    }

    fun registerSubscriber(subscriber: Any){
        if(!isEventBusRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }

    }

    fun spToPx(sp: Int): Int {
        val scaledDensity: Float = Resources.getSystem().getDisplayMetrics().scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }

    fun unregisterSubscriber(subscriber: Any){
        if(isEventBusRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }

    }

}
