package app.login2

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class TitledProtocolLinkClickListener(
    i: Int,
    val dialog: ConfirmClickListener,
    val titleRef: Ref.ObjectRef<*>
) : ClickActionBase(i) {

    override fun onClick(view: View) {
        try {
            val title = titleRef.element as String
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyUrl)
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (unused: Exception) {
        }
    }
}
