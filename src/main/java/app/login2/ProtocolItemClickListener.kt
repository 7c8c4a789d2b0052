/*
 * Forwards a click to the phone input fragment's clickProtocol with the stored text and protocol
 * name, discarding any exception it throws.
 */
package app.login2

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class ProtocolItemClickListener(
    i: Int,
    val phoneFragment: PlPhoneInputFrag,
    val textRef: String,
    val protocolName: String?
) : BaseClickListener(i) {

    override fun onClick(view: View) {
        try {
            phoneFragment.clickProtocol(textRef, protocolName)
        } catch (unused: Exception) {
        }
    }
}
