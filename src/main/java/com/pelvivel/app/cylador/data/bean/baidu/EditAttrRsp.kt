/*
 * Response holding the edited image as Base64 text. decodeBase64Image throws on empty text and
 * otherwise returns the decoded bytes.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import android.text.TextUtils
import android.util.Base64

data class EditAttrRsp(val image: String) {
    @Throws(Exception::class)
    fun decodeBase64Image(): ByteArray {
        if (TextUtils.isEmpty(image)) throw Exception("image is null or empty!")
        return Base64.decode(image, Base64.NO_WRAP)
    }
}
