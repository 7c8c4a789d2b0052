/*
 * A frame layout showing a watermark image (imageSecond) and a close button (imageFirst) from
 * DualImageBinding; tapping close hides both. The first watermark comes from the first attribute
 * of AttrIds.waterMarkView, and getWaterMark returns its drawable only while it is visible, so
 * after closing it returns null.
 */
package com.pelvivel.app.cylador.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.config.AttrIds
import app.binding.DualImageBinding

class WaterMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding: DualImageBinding

    init {
        binding = DualImageBinding.inflate(LayoutInflater.from(getContext()), this, true)
        val type: TypedArray = context.obtainStyledAttributes(attrs, AttrIds.waterMarkView)
        // Index 0 is the first attribute in the styleable array; when it is unset defaultRid is 0,
        // which is not a real resource id.
        val defaultRid = type.getResourceId(0, defaultValue)
        // The TypedArray is pooled, so it is recycled only after the value is read and not used
        // again.
        type.recycle()

        binding.imageSecond.setImageResource(defaultRid);
        //关闭按钮点击监听
        binding.imageFirst.setOnClickListener {
            binding.imageSecond.visibility = GONE
            binding.imageFirst.visibility = GONE
        }
    }

    /**
     * Gives the caller the view itself, e.g. to load another image; visibility set here also
     * changes what getWaterMark returns.
     */
    fun setWaterMark(block: (ImageView) -> Unit) {
        block.invoke(binding.imageSecond)
    }

    fun setClose(block: (ImageView) -> Unit) {
        block.invoke(binding.imageFirst)
    }

    fun getWaterMark(): Drawable? {
        return if (binding.imageSecond.visibility == VISIBLE) {
            binding.imageSecond.drawable
        } else null
    }

    companion object {
        const val defaultValue = 0
    }
}
