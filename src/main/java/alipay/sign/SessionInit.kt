/*
 * At startup, it logs the user out on the first app open only, then fetches user info and hands
 * the registration flag and the user to the callback on the main thread.
 */
package alipay.sign

import com.google.gson.JsonObject
import com.tools.pay.net.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ipcheck.Logger

// 负责启动时的初始化逻辑
class SessionInit(private val callback: ResultListener?) {

    suspend fun run() {
        if (PayPreferences.isFirstOpen) {
            Logger.log("is first open, ensure logout")
            // 同步阻塞调用 logout
            withContext(Dispatchers.IO) {
                try {
                    val url = Request.getBaseUrl() + "/api/v1/user/logout"
                    val request = okhttp3.Request.Builder()
                        .url(url)
                        .get()
                        .build()

                    val client = Request.shortTimeoutClient
                    // This blocking execute runs on the IO dispatcher and uses the short-timeout
                    // client.
                    val response = client.newCall(request).execute()
                    val responseBody = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                    val json = GsonProvider.gson().fromJson(responseBody, JsonObject::class.java)
                    json.getAsJsonObject("message").get("code").asInt == 200
                } catch (e: Exception) {
                    false
                }
            }
            // Cleared whatever the logout returned, so later runs skip the logout.
            PayPreferences.isFirstOpen = false
        }

        Logger.log("init user")
        // Runs only after the first-open logout block has finished.
        val userInfo = PayRepository.fetchUserInfo()
        withContext(Dispatchers.Main) {
            // userInfo is null when the fetch fails and is passed to the callback as it is.
            callback?.onResult(
                PayPreferences.hasRegister,
                userInfo
            )
        }
    }
}
