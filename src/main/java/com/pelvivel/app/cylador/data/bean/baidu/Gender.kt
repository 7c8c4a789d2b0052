package com.pelvivel.app.cylador.data.bean.baidu

/**
 * Baidu face detect's gender of a face: type is "male" or "female".
 */
data class Gender(val type: String, val probability: Float)
