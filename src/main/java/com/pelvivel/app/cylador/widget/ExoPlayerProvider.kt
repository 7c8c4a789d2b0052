/*
 * Builds a new ExoPlayer whose progressive media goes through the shared SimpleCache. Reads are
 * served from the cache first; misses are fetched over plain HTTP and written back through a
 * CacheDataSink. Each invoke returns a separate player that its caller owns and must release; only
 * the cache is shared between players.
 */
package com.pelvivel.app.cylador.widget

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class ExoPlayerProvider(private val context: Context) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        // The OkHttp data source of the okhttp extension is not a dependency: plain HTTP upstream.
        val upstreamFactory = DefaultHttpDataSource.Factory()

        // Sink and reader are given the same cache, so bytes written on a miss are found by later
        // reads.
        val sinkFactory = CacheDataSink.Factory()
        sinkFactory.setCache(ExoCacheProvider.getCache())

        val cacheFactory = CacheDataSource.Factory()
        cacheFactory.setCache(ExoCacheProvider.getCache())
        cacheFactory.setCacheWriteDataSinkFactory(sinkFactory)
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory)

        // DefaultDataSource sends network URIs through the cache factory while local file, asset
        // and content URIs are read directly without caching.
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(context, cacheFactory),
            DefaultExtractorsFactory()
        )

        val player = ExoPlayer.Builder(context, mediaSourceFactory).build()

        return player
    }
}
