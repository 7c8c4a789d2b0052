/*
 * Sends OkHttp logging output to PhoneLoginLog, treating every interceptor message as BODY level.
 * When PhoneLoginLog.enabled is on, a message starting with "{" or "[" is re-indented as JSON with
 * four spaces, then split and logged one line at a time.
 */
package app.logging

import app.login2.PhoneLoginLog
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor argument is ignored, so every instance behaves the same.
 */
class LogPrinter(@Suppress("UNUSED_PARAMETER") type: Int) : HttpLoggingInterceptor.Logger {
    /** Each line of the phone login HTTP log, printed as BODY output. */
    override fun log(message: String) {
        logPretty(HttpLoggingInterceptor.Level.BODY, message)
    }

    companion object {

        /**
         * BODY 级别的日志在开启时格式化 JSON 并按行输出，其他级别直接输出
         */
        @JvmStatic
        fun logPretty(level: HttpLoggingInterceptor.Level, message: String) {
            when (level) {
                HttpLoggingInterceptor.Level.BODY -> {
                    // When logging is disabled, BODY messages are dropped entirely, while other
                    // levels still reach PhoneLoginLog through the else branch.
                    if (PhoneLoginLog.enabled.value) {
                        var json = message
                        try {
                            // Only the first character is checked, so text like "{bad" throws
                            // JSONException and the original message is logged unchanged.
                            json = if (message.startsWith("{")) {
                                JSONObject(message).toString(4)
                            } else if (message.startsWith("[")) {
                                JSONArray(message).toString(4)
                            } else {
                                message
                            }
                        } catch (e: JSONException) {
                            // 不是合法 JSON 时按原文输出
                        }
                        // LINE_SEPARATOR is used as a regular expression. Trailing empty pieces
                        // are removed, so a message ending in a separator produces no blank log
                        // line.
                        val lines = Regex(PhoneLoginLog.LINE_SEPARATOR).split(json, 0)
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        for (line in lines) {
                            PhoneLoginLog.log(line)
                        }
                    }
                }
                else -> PhoneLoginLog.log(message)
            }
        }

    }

}
