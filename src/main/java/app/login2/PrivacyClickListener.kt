/*
 * Click listener that forwards a privacy link tap to PlPhoneInputFrag.clickPrivacy with the stored
 * reference and name.
 */
package app.login2

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

 /**
  * i is passed straight to BaseClickListener.
  */
 class PrivacyClickListener(
    i:Int,
    private val fragment:PlPhoneInputFrag,
    private val privacyRef: String,
    private val privacyName:String?
):BaseClickListener(i){
    override fun onClick(view: View) {
        try {
            // Any failure in clickPrivacy is swallowed.
            fragment.clickPrivacy(privacyRef, privacyName)
        } catch (e: Exception) {
        }
    }
}
