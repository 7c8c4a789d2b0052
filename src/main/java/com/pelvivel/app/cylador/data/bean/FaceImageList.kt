/*
 * Wraps a list of FaceImage entries as a single value.
 */
package com.pelvivel.app.cylador.data.bean

data class FaceImageList(val list: List<FaceImage>)
