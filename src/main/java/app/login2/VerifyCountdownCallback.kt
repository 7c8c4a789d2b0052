/*
 * Serves both countdown text updates and preference lookups through one callable. Countdown modes
 * take a text view and a PlVerifyInputFrag and format the fragment's countDownResId, or
 * str_pl_count_time_reset when that is null, into the view. Mode 2 takes a PayPreferences and a
 * default string.
 */
package app.login2

import alipay.sign.PayPreferences
import androidx.appcompat.widget.AppCompatTextView
import android.widget.TextView
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

// mode 0: countdown starts, mode 1: countdown tick, mode 2: preference string lookup
class VerifyCountdownCallback : (Any?) -> Any? {

    val mode: Int

    val view: Any?

    val extra: Any?

    constructor(view: AppCompatTextView, frag: PlVerifyInputFrag, i: Int) : this(i, view, frag) {

    }

    constructor(w: PayPreferences, s: String) : this(2, w, s)

    /**
     * The first public constructor passes its Int straight through as mode, so callers must pass 0
     * or 1. Any other value reaches the preference branch, and its PayPreferences cast fails.
     */
    private constructor(mode: Int, view: Any?, extra: Any?) {
        this.mode = mode
        this.view = view
        this.extra = extra
    }

    override fun invoke(p1: Any?): Any? {
        val i = R.string.str_pl_count_time_reset
        when (mode) {
            0 -> {
                val coroutineScope = p1 as CoroutineScope
                (view as TextView).isEnabled = false
                (view as TextView).text =
                    (extra as PlVerifyInputFrag).run {
                        // Formats countDownSeconds, e.g. 60, as the text. The CoroutineScope
                        // argument is only cast here.
                        getString(countDownResId ?: i, countDownSeconds.toString())
                    }

                return Unit
            }
            1 -> {
                // Accepts the remaining count as any Number. For example, 42 becomes the "42"
                // argument of the format string.
                val remaining = (p1 as Number).toInt()
                (view as TextView).text = (extra as PlVerifyInputFrag).run {
                    getString(countDownResId ?: i, remaining.toString())
                }

                return Unit
            }
            else -> {
                // The key must be a String. A missing entry returns the default passed at
                // construction, or "" if that is null.
                val key = p1 as String

                return (view as PayPreferences).preferences
                    .getString(key, (extra as String?) ?: "")
            }
        }
    }
}
