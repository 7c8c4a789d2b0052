/*
 * A dialog that only shows the number and hands it to the dialer; it never places a call itself.
 */
package app.member2

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galberio.cylador.video.cutout.R

/** Shows the contact phone number passed as the "phone" argument; "call" opens the dialer with it. */
class PhoneDialogFragment : DialogFragment() {

    /**
     * The number is read on each access. An absent argument gives an empty string and a blank
     * message.
     */
    val phoneNumber: String
        get() = arguments?.getString("phone").orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.contract_title)
            .setMessage(phoneNumber)
            .setPositiveButton(R.string.phone_call) { _, _ ->
                runCatching {
                    // ACTION_DIAL only fills in the dialer and needs no call permission.
                    // runCatching drops any failure, such as no app handling tel: links.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireContext().startActivity(intent)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
}
