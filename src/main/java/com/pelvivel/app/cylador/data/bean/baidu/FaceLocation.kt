/*
 * Face box given by left, top, width, height and rotation; Parcelize lets it travel in Bundles and
 * Intents.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceLocation(val left: Float,
                        val top: Float,
                        val width: Float,
                        val height: Float,
                        val rotation: Float) : Parcelable
