/*
 * Keeps one member/Sku response in memory for five minutes; cacheResult stores a copy and
 * schedules its clearing on the main looper, while readers take the volatile field as it is.
 */
package app.evvirix

import android.os.Handler
import android.os.Looper
import billing.Sku
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object ResultCache {

    private val handler = Handler(Looper.getMainLooper())
    private val latch = CountDownLatch(1)

    @JvmField
    @Volatile
    var cachedResult: ResponseBean<List<Pair<MemberDetailBean, Sku>>>? = null

    @JvmStatic
    fun getCachedFaces(): List<Sku> {
        // One read of the volatile field; a null cache or a null result yields an empty list.
        val current = cachedResult
        val pairs = current?.result
        val mapped = if (current != null && pairs != null) {
            pairs.mapTo(ArrayList(pairs.size)) { it.second }
        } else null
        return mapped ?: emptyList()
    }

    @JvmStatic
    fun cacheResult(result: ResponseBean<List<Pair<MemberDetailBean, Sku>>>?) {
        // Drops any earlier expiry, so caching at minute 0 and again at minute 3 clears the cache
        // at minute 8.
        handler.removeCallbacksAndMessages(null)
        cachedResult = result?.copy()
        // the cached result expires after five minutes
        handler.postDelayed({ cachedResult = null }, TimeUnit.MINUTES.toMillis(5))
    }
}
