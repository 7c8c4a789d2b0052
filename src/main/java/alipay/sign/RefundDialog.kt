package alipay.sign

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galberio.cylador.video.cutout.R

/**
 * The pay SDK's message dialog (refunds, cancelling a subscription, payment errors): a message and
 * one button, which runs its listener and then closes the dialog.
 */
class RefundDialog(context: Context) : Dialog(context) {

    private var message: CharSequence? = null
    private var buttonText: CharSequence? = null
    private var buttonListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_dialog)
        findViewById<TextView>(R.id.pay_sdk_dialog_message)!!.text = message
        val button = findViewById<TextView>(R.id.pay_sdk_dialog_button)!!
        buttonText?.let { button.text = it }
        button.setOnClickListener(DismissClickListener(buttonListener, this, 0))
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    /**
     * A null [listener] makes the button only close the dialog.
     */
    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?) {
        buttonText = text
        buttonListener = listener
    }
}
