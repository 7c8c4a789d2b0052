package alipay.sign

import android.content.Intent
import android.view.View

/**
 * Opens the Alipay app, where the user cancels an Alipay auto-renewal; nothing happens when it is
 * not installed.
 */
object OpenAlipayListener : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val intent = context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone") ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
