/*
 * Logs the result of the gateway auth SDK's number pre-fetch, and provides two static helpers that
 * write and read one encrypted string in a named preference file. Both helpers lock on the
 * PhoneLoginHelper2 class object, so calls to them from different threads run one at a time.
 */
package app.security

import android.content.Context
import android.text.TextUtils
import app.login2.PhoneLoginLog
import com.mobile.auth.gatewayauth.PreLoginResultListener
import crypto.CryptoUtils

class PhoneLoginHelper2(context: Int) : PreLoginResultListener {


    override fun onTokenSuccess(vendor: String) {//预取号成功
        PhoneLoginLog.log("PhoneLoginHelper","预取号成功: $vendor")
    }

    override fun onTokenFailed(vendor: String, ret: String) {// 预取号失败
        PhoneLoginLog.log("PhoneLoginHelper","预取号失败(不影响之后正确取号)：, $ret")
    }

    companion object {

        @JvmStatic
        fun saveSecurePref(context: Context?, fName: String?, key: String?, value: String?) {
            synchronized(PhoneLoginHelper2::class.java) {
                if (TextUtils.isEmpty(fName) || TextUtils.isEmpty(key) || context == null)
                    return
                try {
                    // Null or empty values still go to encrypt. Any failure in encryption or in
                    // writing is swallowed, so the caller gets no sign that nothing was stored.
                    val secure = CryptoUtils.encrypt(CryptoUtils.getKey(), value)
                    val kvs = HashMap<String,String>()
                    kvs[key!!] = secure
                    ApplyTransformTask.putStrings(context, fName, kvs)
                } catch (e: Throwable) {
                }
            }

        }

        @JvmStatic
        fun loadSecurePref(context: Context?, fName: String?, key: String?): String? {
            synchronized(PhoneLoginHelper2::class.java) {
                if (context == null || TextUtils.isEmpty(fName) || TextUtils.isEmpty(key))
                    return null
                try {
                    val store =
                        context.getSharedPreferences(fName, Context.MODE_PRIVATE)
                    // A missing key yields the empty default, which is returned as null like an
                    // absent entry. A decryption error is caught and also ends in null.
                    val `val` = store.getString(key, "")
                    if (TextUtils.isEmpty(`val`))
                        return null
                    val secure = CryptoUtils.getKey()
                    return CryptoUtils.decrypt(secure, `val`)
                } catch (e: Throwable) {
                }

                return null
            }
        }
    }
}
