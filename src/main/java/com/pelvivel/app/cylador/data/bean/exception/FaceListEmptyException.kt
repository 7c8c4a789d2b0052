package com.pelvivel.app.cylador.data.bean.exception

/** 人脸列表为空：检测没有找到可用的人脸 */
class FaceListEmptyException : Exception("face list is empty")
