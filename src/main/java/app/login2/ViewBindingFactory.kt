/*
 * Lets one function type serve four host classes: each constructor stores its host and fixes a
 * kind code, and invoke switches on that code and casts the target back. Kinds 2 and 3 inflate a
 * layout with no parent and wrap it in a binding, throwing NullPointerException with the missing
 * child's resource name. Kinds 1 and 0 read a string from the fragment arguments or from the
 * launching intent.
 */
package app.login2

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import app.binding.NoteLoginBinding
import app.binding.ConfirmDialogBinding
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Supplies, by [kind], the web page url, the phone number argument
 * or an inflated view binding of its [target].
 */
public class ViewBindingFactory : () -> Any? {
    public val `target`: Any
    /**
     * Set only by the constructor used: 0 for the web page activity, 1 for the verify fragment, 2
     * for the note activity and 3 for the privacy dialog. invoke's casts depend on kind matching
     * the class of target.
     */
    public val kind: Int

    public constructor(
        `target`: PlNoteLoginActivity
    ) {
        this.target = target
        this.kind = 2
    }

    public constructor(
        `target`: PlVerifyInputFrag
    ) {
        this.target = target
        this.kind = 1
    }

    public constructor(
        `target`: PhoneLoginWebClientActivity
    ) {
        this.target = target
        this.kind = 0
    }

    public constructor(
        `target`: PrivacyDialog
    ) {
        this.target = target
        this.kind = 3
    }

    override fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val `p` = (target as PlNoteLoginActivity).`getLayoutInflater`().inflate(
                    R.layout.activity_pl_note_code, null, false
                )
                // The root view is passed twice: once as the ConstraintLayout root and again as
                // the last binding argument.
                ViewBindings.findChildViewById<FragmentContainerView>(p, R.id.pl_nav_host_fragment)?.let {
                    NoteLoginBinding(
                        p as ConstraintLayout,
                        it,
                        p
                    )
                } ?: run {
                    // getResourceName gives the full resource name of the id for the error
                    // message.
                    val mri = p.resources.getResourceName(R.id.pl_nav_host_fragment)
                    throw NullPointerException("Missing required view with ID: ".plus(mri))
                }
            }

            1 -> {
                val args = (target as PlVerifyInputFrag).arguments
                // Gives an empty string when there are no arguments, no extra_phone entry, or a
                // null stored value.
                args?.getString("extra_phone", "") ?: ""
            }

            // Returns null when the launching intent has no url extra.
            0 -> {
                (target as PhoneLoginWebClientActivity).intent.getStringExtra("url")
            }

            else -> {
                val `p` = (target as PrivacyDialog).`getLayoutInflater`().inflate(
                    R.layout.pl_dialog_verify_login_layout, null, false
                )
                // id of the first view that is not found
                var missingId = R.id.agree
                // Each level sets missingId to the next id before looking it up, so if cancel is
                // absent the error names R.id.cancel.
                ViewBindings.findChildViewById<AppCompatTextView>(p, R.id.agree)?.let { agree ->
                    missingId = R.id.cancel
                    ViewBindings.findChildViewById<AppCompatTextView>(p, R.id.cancel)?.let { cancel ->
                        missingId = R.id.tvInfo
                        ViewBindings.findChildViewById<AppCompatTextView>(p, R.id.tvInfo)?.let { tvInfo ->
                            missingId = R.id.tvTitle
                            ViewBindings.findChildViewById<AppCompatTextView>(p, R.id.tvTitle)?.let { tvTitle ->
                                return ConfirmDialogBinding(
                                    p as FrameLayout,
                                    agree,
                                    cancel,
                                    tvInfo,
                                    tvTitle
                                )
                            }
                        }
                    }
                }

                // Reached only when one of the four lookups returned null.
                val mr = p.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(mr))
            }
        }
    }
}
