/*
 * Turns payment order callbacks into payState updates on the view model. Success posts true with
 * no error, failure posts false with a MemberException built from code and message, and onStart
 * does nothing.
 */
package app.member

import alipay.sign.OrderListener
import od.PaySuccessData

internal class LoadStateListener(
    private val viewModel: MemberViewModel
) : OrderListener {

    override fun onStart() {}

    override fun onSuccess(paySuccessData: PaySuccessData?) {
        // 支付成功，更新状态
        viewModel.payState.postValue(true to null)
    }

    override fun onFailure(code: Int, messageInfo: String, message: String) {
        val errorCode = code
        val errorMessage = message
        // 支付失败，传递错误信息
        viewModel.payState.postValue(false to MemberException(errorCode, errorMessage))
    }
}
