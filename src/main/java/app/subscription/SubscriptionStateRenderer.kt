/*
 * Maps a renewal result onto the auto-renewal screen. Visibility is set for every result: options
 * for a success with data, the header for an empty result, and the footer for an error or a
 * success without data. Only a success with data fills the three items and the confirm button.
 * These show the renewal date, the price with a smaller currency sign, the payment channel, and an
 * active or inactive button style chosen by status.
 */
package app.subscription

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.graphics.drawable.GradientDrawable
import app.binding.AutoRenewalBinding
import od.RenewalInfo
import app.result.Result2
import app.util2.AppUtils2.getColorValue
import app.util2.AppUtils2.isNotNull
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionStateRenderer(
    private val binding: AutoRenewalBinding,
    private val fragment: AutoRenewalFragment
) : (Result2<RenewalInfo>) -> Unit {
    override fun invoke(resource: Result2<RenewalInfo>) {
        binding.optionsRow.setVisible(
            resource is Result2.Success &&
                    (resource as Result2.Success).data != null
        )
        binding.headerBlock.root.setVisible(resource is Result2.Empty)
        binding.footerBlock.root.setVisible(
            resource is Result2.Error || (resource is Result2.Success &&
                    (resource as Result2.Success).data == null)
        )
        if (resource is Result2.Success && (resource as Result2.Success).data != null) {
            // Data cannot be null after the check above, so the elvis return only guards the cast.
            val data = ((resource as? Result2.Success)?.data) as RenewalInfo? ?: return
            if (isNotNull(data.renewalTime)) {
                binding.yearlyItem.setContent(data.renewalTime?.let {
                    // Epoch milliseconds formatted as year.month.day in the device locale.
                    SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(it))
                } ?: "")
            } else {
                binding.yearlyItem.setContent(fragment.getString(R.string.no_auto_renewal))
            }
            if (isNotNull(data.price)) {
                binding.quarterlyItem.setContent(SpannableStringBuilder().apply {
                    val span = RelativeSizeSpan(0.8f)
                    // Start index of the sign, so the 0.8 size span covers only the sign and not
                    // the price that follows.
                    var length = length
                    append("¥")
                    setSpan(span, length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Price is stored in hundredths. 1990 becomes 19.90. "0.00" keeps the leading
                    // zero, so 50 becomes 0.50.
                    append(data.price?.toDouble()?.div(100)?.let { DecimalFormat("0.00").format(it) } ?: "")
                }
                        .let { SpannedString(it) })
            } else {
                binding.quarterlyItem.setContent(fragment.getString(R.string.no_auto_renewal))
            }
            // 0 and 1 select the two payment channel names. Any other value shows the no-renewal
            // text.
            when(data.payChannel) {
                0 -> {
                    binding.monthlyItem.setContent(fragment.getString(R.string.wechat))
                }
                1 -> {
                    binding.monthlyItem.setContent(fragment.getString(R.string.alipay))
                }
                else -> {
                    binding.monthlyItem.setContent(fragment.getString(R.string.no_auto_renewal))
                }
            }
            // Only status 1 gives a clickable cancel button with the red style. Every other status
            // shows a grey, non-clickable inactive button.
            if (data.status == 1) {
                binding.confirmButton.apply {
                    isClickable = true
                    setText(fragment.getString(R.string.cancel_auto_renewal))
                    // The rounded fill is the GradientDrawable RadiusTextView sets as background.
                    (background as? GradientDrawable)?.setColor(getColorValue(R.color.color_FFE6DD))
                    setTextColor(getColorValue(R.color.color_FD270A))
                }
            } else {
                binding.confirmButton.apply {
                    isClickable = false
                    setText(fragment.getString(R.string.not_active))
                    (background as? GradientDrawable)?.setColor(getColorValue(R.color.color_F3F3F3))
                    setTextColor(getColorValue(R.color.color_999999))
                }
            }
        }
    }
}
