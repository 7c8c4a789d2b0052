/*
 * Custom settings row for the auto-renewal page. It inflates its layout into itself and reads a
 * title and a divider flag from XML attributes. Those values reach the child views only in
 * onFinishInflate. The main text is set later at runtime through setContent.
 */
package com.pelvivel.app.cylador.ui.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.galberio.cylador.video.cutout.R
import app.binding.DualViewTextBinding
import app.util2.AppUtils2
import app.util2.setVisible

class AutoRenewalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val mBinding: DualViewTextBinding

    var title: String
        get() = _title
        set(value) {
            _title = value
        }
    private var _title: String = ""

    var showDivider: Boolean
        get() = _showDivider
        set(value) {
            _showDivider = value
        }
    private var _showDivider: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.item_auto_renewal, this)
        mBinding = DualViewTextBinding.bind(this)
        // Index 1 of the styleable is read as the title, defaulting to an empty string, and index
        // 0 as the divider flag, defaulting to true. recycle hands the TypedArray back once both
        // are read.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AutoRenewalItemView, 0, 0
        ).apply {
            title = getString(1) ?: ""
            showDivider = getBoolean(0, true)
            recycle()
        }
    }

    /**
     * This runs only for XML inflation. Setting title or showDivider afterwards just stores the
     * value and does not update the child views.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Sets 15dp of horizontal padding on each side and zeroes any vertical padding given in
        // XML.
        setPadding(
            AppUtils2.getDimensionOffset(R.dimen.dp_15),
            0,
            AppUtils2.getDimensionOffset(R.dimen.dp_15),
            0
        )
        mBinding.subtitleText.text = title
        mBinding.dividerLine.setVisible(showDivider)
    }

    fun setContent(content: CharSequence) {
        // Runtime content goes into titleText, while the XML title attribute is shown in
        // subtitleText.
        mBinding.titleText.text = content
    }
}
