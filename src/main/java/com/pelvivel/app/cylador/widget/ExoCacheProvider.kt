package com.pelvivel.app.cylador.widget

import cache.MediaCache
import cache.MediaCacheEvictor
import com.pelvivel.app.cylador.CylaDorApp
import database.CacheDatabase
import java.io.File

object ExoCacheProvider {
    /**
     * Built on the first getCache call and then reused. Kotlin's default lazy is synchronized, so
     * concurrent callers get the same MediaCache.
     */
    private val cacheLazy = lazy(ExoCacheInitializer)
    fun getCache() = cacheLazy.value

    private object ExoCacheInitializer : () -> MediaCache {
        override fun invoke(): MediaCache {
            val context = CylaDorApp.getInstance().applicationContext
            return MediaCache(
                File(context.externalCacheDir, "exo_cache"),
                MediaCacheEvictor(),
                CacheDatabase(context)
            )
        }
    }
}
