/*
 * Re-enables the resend text view and sets its text to the fragment's input hint string. When
 * inputHintResId is null it falls back to the default phone code string.
 */
package app.login2

import androidx.appcompat.widget.AppCompatTextView
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

     class ResendButtonReset(private val view: AppCompatTextView,private val frag: PlVerifyInputFrag) :(() -> Unit){
          override fun invoke() {
              view.apply {
                  isEnabled = true
                  text = frag.getString(frag.inputHintResId ?: R.string.str_pl_et_phone_code_text)
              }
          }
      }
