/*
 * Wraps a failed Glide load, keeping the uri in the message and the cause.
 */
package com.pelvivel.app.cylador.data.bean.exception

class GlideGetException(uri: String?, e: Throwable?) : Exception("uri: $uri", e)
