package com.pelvivel.app.cylador.data.bean.exception

import java.io.IOException

import http.HttpFailure

/**
 * Building the message reads the error body, which can throw IOException.
 */
class HttpExtException @Throws(IOException::class) constructor(e: HttpFailure) :
    Exception("code: ${e.code}, message: ${e.message}, url: ${e.rawResponse?.response?.request()?.url()}, errorBody: ${e.rawResponse?.body?.string()}")
