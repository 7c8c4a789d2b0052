/*
 * Wraps an ImageBean and exposes its functionType as a nullable category type.
 */
package com.pelvivel.app.cylador.data.bean

data class AdImageBean(val imageBean: ImageBean) {
    val categoryType: Int?
        get() = imageBean.functionType
}
