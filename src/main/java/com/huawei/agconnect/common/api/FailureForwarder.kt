/*
 * Routes a failure to HaBridge.reportFailure with a stored FaceImageRepository, or logs it and
 * passes Result.failure to a stored callback, depending on which public constructor built the
 * instance.
 */
package com.huawei.agconnect.common.api

import ea.BuildFlags
import ea.FaceImageRepository
import app.ipcheck.Logger

class FailureForwarder private constructor(
    // 0 forwards to the repository, anything else to the callback
    @JvmField val mode: Int,
    @JvmField val target: Any,
) : BuildFlags {

    constructor(repository: FaceImageRepository) : this(0, repository)

    constructor(callback: (Result<*>) -> Unit) : this(1, callback)

    override fun onFailure(e: Exception) {
        when (mode) {
            0 -> HaBridge.reportFailure(target as FaceImageRepository, e)
            else -> {
                // This cast holds because the private primary constructor lets only the callback
                // constructor store a non-zero mode.
                @Suppress("UNCHECKED_CAST")
                val cb = target as (Result<*>) -> Unit
                Logger.log("$e")
                cb(Result.failure(e))
            }
        }
    }
}
