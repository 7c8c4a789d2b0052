package app.security

import android.content.Context

/**
 * Writes several strings into one SharedPreferences file in a single asynchronous apply.
 */
object ApplyTransformTask {
    @JvmStatic
    fun putStrings(context: Context, fileName: String?, values: Map<String, String>) {
        val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        for ((key, value) in values) {
            editor.putString(key, value)
        }
        editor.apply()
    }
}
