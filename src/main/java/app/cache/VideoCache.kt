package app.cache

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The one on-disk cache of streamed videos (member page banners). ExoPlayer allows a single
 * SimpleCache per folder, so every player shares this instance.
 */
object VideoCache {

    /** Least recently used videos are evicted beyond this size. */
    private const val MAX_BYTES = 200L * 1024 * 1024

    @Volatile
    private var cache: Cache? = null

    @JvmStatic
    fun getCache(context: Context): Cache {
        return cache ?: synchronized(this) {
            cache ?: SimpleCache(
                File(context.applicationContext.cacheDir, "video_cache"),
                LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                StandaloneDatabaseProvider(context.applicationContext)
            ).also { cache = it }
        }
    }
}
