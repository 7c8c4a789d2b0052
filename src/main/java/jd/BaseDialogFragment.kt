package jd

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Dialog shown by a permission request when the user must be sent to the settings page: it
 * exposes the button that opens the settings and the one that cancels.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getSettingView(): View

    abstract fun getCancelView(): View
}
