package app.login2

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

 class PrivacyClickListener(
    i:Int,
    private val fragment:PlPhoneInputFrag,
    private val privacyRef: Ref.ObjectRef<*>,
    private val privacyName:String
):BaseClickListener(i){
    override fun onClick(view: View) {
        try {
            // element is read at click time; a non-String value or any failure in clickPrivacy is
            // swallowed.
            fragment.clickPrivacy(privacyRef.element as String, privacyName)
        } catch (e: Exception) {
        }
    }
}
