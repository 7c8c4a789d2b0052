/*
 * Wraps an optional click listener so a click first reaches that listener, if any, and then
 * dismisses the given RefundDialog, whatever refundStyle holds.
 */
package alipay.sign

import android.view.View

/** 先回调外部监听器，再关闭弹窗 **/
class DismissClickListener(
    private val listener: android.view.View.OnClickListener?,
    private val dialog: RefundDialog,
    private val refundStyle: Int
): android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        if (refundStyle == 0) {
            listener?.onClick(v)
            dialog.dismiss()
        } else {
            listener?.onClick(v)
            dialog.dismiss()
        }
    }
}
