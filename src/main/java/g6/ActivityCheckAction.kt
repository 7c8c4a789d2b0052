package g6

import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import java.util.Objects

/**
 * Callback of PersonPartitionEditActivity that only checks the activity reference.
 */
class ActivityCheckAction(private val activity: PersonPartitionEditActivity) : Function0<Unit> {

    /**
     * Has no effect other than throwing if activity is null.
     */
    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}
