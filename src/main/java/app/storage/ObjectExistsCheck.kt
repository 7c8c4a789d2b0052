package app.storage

import com.alibaba.sdk.android.oss.OSS

/**
 * 判断OSS存储桶中文件是否存在的工具类
 * @param oss OSS存储桶
 * @param objectKey 表示要判断存在的OSS文件
 */
class ObjectExistsCheck (private val oss: OSS, private val objectKey: String) {

    /**
     * 判断是否存在
     * @return 存在则返回true，否则返回false
     */
    fun exists(): Boolean {
        // This uses the same fixed bucket name as CloudStorage upload and delete.
        return oss.doesObjectExist("bucket-cylador", objectKey)
    }
}
