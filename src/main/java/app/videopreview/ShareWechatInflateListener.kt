/*
 * Builds a view binding when a ViewStub inflates and stores it in the shared bindingRef cell, so
 * the binding can be read through that same Ref. index picks the layout variant. With 0, the two
 * share entries must be TextViews and the result is a PriceInfoBinding. With any other index, the
 * same IDs must be LinearLayouts and the result is a ThreeColumnBinding.
 */
package app.videopreview

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.galberio.cylador.video.cutout.R
import app.binding.PriceInfoBinding
import app.binding.ThreeColumnBinding
import kotlin.jvm.internal.Ref

class ShareWechatInflateListener(
	@JvmField val bindingRef: Ref.ObjectRef<Any?>,
	@JvmField val index: Int,
) : ViewStub.OnInflateListener {
	override fun onInflate(stub: ViewStub?, inflated: View) {
		when (index) {
			0 -> {
				// Both branches throw NullPointerException naming the missing ID, so a layout
				// without either share entry fails at inflation time.
				val tvShareFriend = ViewBindings.findChildViewById<TextView>(inflated, R.id.layout_share_friend)
					?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.layout_share_friend))
				val tvShareWechat = ViewBindings.findChildViewById<TextView>(inflated, R.id.layout_share_wechat)
					?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.layout_share_wechat))
				// In either branch the inflated root must be a LinearLayout, or the cast throws.
				bindingRef.element = PriceInfoBinding(inflated as LinearLayout, tvShareFriend, tvShareWechat)
			}
			else -> {
				val layoutShareFriend = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.layout_share_friend)
					?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.layout_share_friend))
				val layoutShareWechat = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.layout_share_wechat)
					?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.layout_share_wechat))
				bindingRef.element = ThreeColumnBinding(inflated as LinearLayout, layoutShareFriend, layoutShareWechat)
			}
		}
	}
}
