package app.login2

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolItemClickListener(
    i: Int,
    val phoneFragment: PlPhoneInputFrag,
    val textRef: Ref.ObjectRef<*>,
    val protocolName: String
) : ClickActionBase(i) {

    override fun onClick(view: View) {
        try {
            phoneFragment.clickProtocol(textRef.element as String, protocolName)
        } catch (unused: Exception) {
        }
    }
}
