/*
 * On click, starts PhoneLoginWebClientActivity from the privacy dialog's context, passing the user
 * protocol URL and the stored title as "url" and "title" extras.
 */
package app.login2

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class SafeProtocolLinkClickListener(
    i1: Int,
    val dialog: PrivacyDialog,
    val titleRef: String
) : BaseClickListener(i1) {

    override fun onClick(view: View) {
        // Any exception, such as a failed activity start, is swallowed, so the click then simply
        // does nothing.
        try {
            val title = titleRef
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (unused: Exception) {
        }
    }
}
