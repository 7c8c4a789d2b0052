/*
 * Retrofit endpoints of the phone login. Each suspend method POSTs the request bean as its body,
 * with the app credentials, platform and type as query parameters, and returns the decoded result
 * bean. A non-2xx reply throws an exception instead of returning.
 */
package app.login3

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Login server of the phone login pages (PhoneLoginHelper.mRetrofit). type is 7 for the one-key
 * login and 8 for the SMS code requests.
 */
interface LoginApi {
    /**
     * The path is relative and is resolved against the base URL of the Retrofit instance that
     * builds this interface.
     */
    @POST("api/v1/phoneLogin/oneKeyLogin")
    suspend fun oneKeyLogin(
        @Query("appId") appId: String,
        @Query("appKey") appKey: String,
        @Query("platform") platform: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    /**
     * Takes the same four query parameters and body type as the other two calls; only the path
     * differs.
     */
    @POST("api/v1/phoneLogin/sendVerifyCode")
    suspend fun sendVerifyCode(
        @Query("appId") appId: String,
        @Query("appKey") appKey: String,
        @Query("platform") platform: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    /**
     * The reply has the same bean type as the send call, so the caller must read the result fields
     * to tell success from failure.
     */
    @POST("api/v1/phoneLogin/checkVerifyCode")
    suspend fun checkVerifyCode(
        @Query("appId") appId: String,
        @Query("appKey") appKey: String,
        @Query("platform") platform: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean
}
