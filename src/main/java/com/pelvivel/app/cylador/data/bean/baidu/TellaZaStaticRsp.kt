/*
 * Response holding the merged result as Base64 text under merge_image.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import android.text.TextUtils
import android.util.Base64
import com.google.gson.annotations.SerializedName

data class TellaZaStaticRsp(@SerializedName("merge_image") val mergeImage:String) {
    fun decodeBase64Image(): ByteArray{
        // Empty text throws a plain Exception rather than returning an empty array, so callers
        // must catch it.
        if (TextUtils.isEmpty(mergeImage)) throw Exception("image is null or empty!")
        return Base64.decode(mergeImage, Base64.NO_WRAP)
    }
}
