/*
 * Keeps the phone input screen in step with the typed text: after each edit it shows or hides the
 * clear icon and enables the get-code button only for a number matching isValidPhone. Only
 * afterTextChanged does any work.
 */
package app.login2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.galberio.cylador.video.cutout.R
import app.binding.PhoneInputBinding
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

public class PhoneInputWatcher(
    val `page`: PhoneInputBinding,
    val `fr`: PlPhoneInputFrag
) : TextWatcher {


    override fun beforeTextChanged(
        `s`: CharSequence?,
        `start`: Int,
        `count`: Int,
        `after`: Int
    ) {

    }

    override fun onTextChanged(
        `s`: CharSequence?,
        `start`: Int,
        `before`: Int,
        `count`: Int
    ) {

    }

    override fun afterTextChanged(
        `s`: Editable?
    ) {
        val pn = s?.toString()

        // Null and blank text are handled alike: no clear icon and a disabled button.
        if (pn == null) {
            page.ivClearInput.visibility = View.GONE
            page.btnGetPhone.isEnabled = false
        } else {
            if (pn.isBlank()) {
                page.ivClearInput.visibility = View.GONE
                page.btnGetPhone.isEnabled = false
            } else {
                page.ivClearInput.visibility = View.VISIBLE
                // The button stays off while typing, e.g. at 10 digits, because the pattern needs
                // exactly 11.
                page.btnGetPhone.isEnabled = pn.isValidPhone()
                // Only a full 11-character entry that fails the pattern shows the error toast,
                // e.g. 12345678901, whose second digit is 2; shorter entries stay quiet.
                if (pn.length == 11 && !pn.isValidPhone())
                    Toast.makeText(fr.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT).show()
            }
        }

    }
}

/** A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9. */
internal fun String.isValidPhone(): Boolean = matches(Regex("^1[3-9]\\d{9}$"))
