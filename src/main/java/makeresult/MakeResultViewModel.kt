package makeresult

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger

/**
 * State of MakeResultActivity.
 */
class MakeResultViewModel : ViewModel() {

    /**
     * Number of result images saved to the gallery from this screen (SaveImageCoroutine). Once it
     * is above zero, back leaves without the discard confirmation (LeaveConfirmBackCallback).
     */
    val savedCount = AtomicInteger(0)
}
