package app.deviceid

/** Reads Android system properties; an unset or unreadable one is "". */
object SystemPropertyReader {
    fun get(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    } catch (e: Exception) {
        ""
    }
}
