/*
 * Lazily creates one SimpleCache for the process on the first getCache call, stored in exo_cache
 * under the external cache directory, with an evictor that never removes entries.
 */
package com.pelvivel.app.cylador.widget

import com.pelvivel.app.cylador.CylaDorApp
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object ExoCacheProvider {
    /**
     * The default synchronized lazy builds the cache once even under concurrent first calls; a
     * second SimpleCache on the same folder would throw.
     */
    private val cacheLazy = lazy(ExoCacheInitializer)
    fun getCache() = cacheLazy.value

    private object ExoCacheInitializer : () -> SimpleCache {
        override fun invoke(): SimpleCache {
            // Needs the application instance, so getCache must not run before CylaDorApp is
            // created.
            val context = CylaDorApp.getInstance().applicationContext
            return SimpleCache(
                File(context.externalCacheDir, "exo_cache"),
                NoOpCacheEvictor(),
                StandaloneDatabaseProvider(context)
            )
        }
    }
}
