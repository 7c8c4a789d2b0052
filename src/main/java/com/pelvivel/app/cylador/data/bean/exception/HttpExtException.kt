/*
 * Wraps a Retrofit HttpException in an exception whose message holds the status code, message,
 * request URL and error body.
 */
package com.pelvivel.app.cylador.data.bean.exception

import java.io.IOException

import retrofit2.HttpException

class HttpExtException @Throws(IOException::class) constructor(e: HttpException) :
    Exception("code: ${e.code()}, message: ${e.message()}, url: ${e.response()?.raw()?.request?.url}, errorBody: ${e.response()?.errorBody()?.string()}")
