package com.pelvivel.app.cylador.widget

import android.content.Context
import app.api.ApiClients
import cache.ExoCacheDataSource
import cache.ExoCacheSink
import extractor.ExoExtractorsFactory
import httpsource.HttpSource
import media.ExoMediaSourceFactory
import player.PlayerWrapper
import upstream.ExoDataSource

/**
 * Each invoke builds a new player, but all players share the one MediaCache from ExoCacheProvider.
 */
class ExoPlayerProvider(private val context: Context) : () -> PlayerWrapper {
    override fun invoke(): PlayerWrapper {
        val client = ApiClients.plainHttpClient

        val upstreamFactory = HttpSource.Factory(client)

        val sinkFactory = ExoCacheSink.Factory()
        sinkFactory.cache = ExoCacheProvider.getCache()

        val cacheFactory = ExoCacheDataSource.Factory()
        cacheFactory.cache = ExoCacheProvider.getCache()
        cacheFactory.sinkFactory = sinkFactory
        // Writable cache: media fetched through the HTTP upstream is written via sinkFactory, so
        // later plays can be read from the cache.
        cacheFactory.readOnly = false
        cacheFactory.upstreamFactory = upstreamFactory

        val mediaSourceFactory = ExoMediaSourceFactory(
            ExoDataSource.Factory(context, cacheFactory),
            ExoExtractorsFactory()
        )

        val player = PlayerWrapper.Builder(context, mediaSourceFactory).build()

        return player
    }
}
