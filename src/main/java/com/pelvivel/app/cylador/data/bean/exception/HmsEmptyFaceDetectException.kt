package com.pelvivel.app.cylador.data.bean.exception

/** 华为人脸检测成功返回，但没有检测到人脸 */
class HmsEmptyFaceDetectException : Exception("HMS face detection found no face")
