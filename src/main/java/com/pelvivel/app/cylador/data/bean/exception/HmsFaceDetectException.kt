package com.pelvivel.app.cylador.data.bean.exception

/** 华为人脸检测的异常 */
class HmsFaceDetectException(t: Throwable) : Exception(t)
