/*
 * Wraps one of three owners behind a no-argument function, and the secondary constructor used
 * decides which work invoke does. For the phone input fragment it marks the agreement icon
 * selected, asks for an SMS code and returns Unit. For the web activity it returns a new WebView.
 * For the privacy dialog it inflates the warn layout and returns a WarnDialogBinding.
 */
package app.login2

import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.binding.WarnDialogBinding
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

// type selects the work: 0 = phone input action, 1 = web view creation, 2 = warn dialog binding
class LazyViewProvider private constructor(private val type:Int,private val owner:Any) :Function0<Any>{

    /**
     * The primary constructor is private, so a type can only be paired with its matching owner
     * through these three constructors, and the casts in invoke line up.
     */
    constructor(frag:PlPhoneInputFrag):this(0,frag)
    constructor(activity:PhoneLoginWebClientActivity):this(1,activity)
    constructor(dialog:PrivacyDialog):this(2,dialog)

    override fun invoke(): Any {
        return when(type){
            0->{
                val frag = owner as PlPhoneInputFrag
                // Safe calls skip the selection when binding is null, but requestSmsCode still
                // runs.
                frag.binding?.multipleIvAgree?.isSelected = true
                frag.requestSmsCode()
                Unit
            }
            1->{
                val activity = owner as PhoneLoginWebClientActivity
                // A new WebView is built on each call, with the activity as its context.
                WebView(activity)
            }
            else->{
                val dialog = owner as PrivacyDialog
               // Inflated with no parent and without attaching, so the root stays detached and is
               // later cast to FrameLayout for the binding.
               val rootView = dialog.layoutInflater.inflate(
                        R.layout.dialog_login_warn_layout,
                        null,
                        false
                    )
               // i holds the id of the view being looked up, for the error message
               var i = R.id.agree
               // The three lookups nest, and each run block goes on only when the previous view
               // was found. Each elvis branch throws using the resource name of whichever id i
               // holds at that moment.
               ViewBindings.findChildViewById<AppCompatTextView>(
                        rootView,
                        R.id.agree
                    )?.run {
                   i = R.id.cancel
                   val agreeView = this
                   ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.cancel)
                       ?.run {
                           i = R.id.tvLoginDialogInfo
                           val cancelView = this
                            ViewBindings.findChildViewById<AppCompatTextView>(
                               rootView,
                               R.id.tvLoginDialogInfo
                           )?.run {
                               val infoView = this
                               // This return exits invoke itself, so the binding is the result and
                               // the elvis branches below run only for a missing view.
                               return WarnDialogBinding(
                                   rootView as FrameLayout,
                                   agreeView,
                                   cancelView,
                                   infoView
                               )
                           }?: rootView.resources.getResourceName(i).run {
                                throw NullPointerException("Missing required view with ID: ".plus(this))
                            }
                       }?: rootView.resources.getResourceName(
                       i
                   ).run {
                       throw NullPointerException("Missing required view with ID: ".plus(this))
                   }
               } ?: rootView.resources.getResourceName(i).run {
                   throw NullPointerException("Missing required view with ID: ".plus(this))
               }
            }
        }
    }
}
