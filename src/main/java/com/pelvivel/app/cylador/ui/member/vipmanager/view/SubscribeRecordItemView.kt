/*
 * Horizontal row with two labels: the XML title attribute fills the second label and setContent
 * fills the first. Once the view is laid out, it sets its own width to half of its measured width.
 */
package com.pelvivel.app.cylador.ui.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galberio.cylador.video.cutout.R
import app.binding.TwoLabelBinding

class SubscribeRecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    companion object {
        const val defaultValue = 0
    }

    private val binding: TwoLabelBinding

    var title: String
        get() = _title
        set(value) {
            _title = value
        }
    private var _title: String = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.sub_item_vip_record, this)
        binding = TwoLabelBinding.bind(this)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SubscribeRecordItemView, 0, 0
        ).apply {
            // Index 0 of the styleable is the title; a missing attribute becomes an empty string.
            title = getString(0) ?: ""
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = HORIZONTAL
        binding.labelSecond.text = title
        // Posting defers the work until after layout, when width is known. For example, a 600px
        // row gets a width of 300. Reassigning layoutParams requests a new layout with that width.
        post {
            val itemWidth = width / 2
            layoutParams = layoutParams.apply {
                width = itemWidth
            }
        }
    }

    fun setContent(content: String) {
        binding.labelFirst.text = content
    }
}
