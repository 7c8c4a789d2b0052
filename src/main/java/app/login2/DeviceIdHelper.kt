/*
 * Builds a device identifier from a prefix and an Android ID. It keeps the result in udid and
 * writes it to shared preferences under key_udid.
 */
package app.login2

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

/**
 * 设备ID管理类
 */
object DeviceIdHelper {

    /**
     * Empty until generateUdid runs; only that method can change it.
     */
    var udid: String = ""
        private set

    /**
     * 生成设备唯一标识并保存到本地
     * @param prefix 应用前缀
     * @param androidId 设备唯一ID（为空时使用随机UUID）
     * @return 格式化的设备ID
     */
    fun generateUdid(prefix: String, androidId: String): String {
        // The cast throws ClassCastException if the lazy value is not a DeviceUuidStore.
        val deviceUuidStore = DefaultLazyHolder.instanceLazy.value as DeviceUuidStore
        val prefs: SharedPreferences = deviceUuidStore.sharedPreferences

        // 生成新的设备ID
        val deviceId = if (androidId.isBlank()) {
            UUID.randomUUID().toString().replace("-", "")
        } else {
            // A name-based UUID, so the same androidId always gives the same 32 hex characters
            // once the dashes are removed; a blank one gives a new random value on every call.
            UUID.nameUUIDFromBytes(androidId.toByteArray())
                .toString()
                .replace("-", "")
        }

        this.udid = "$prefix$deviceId"

        // 保存到本地
        prefs.edit { putString("key_udid", udid) }

        return this.udid
    }
}
