package com.pelvivel.app.cylador.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.binding.AppToolBarBinding
import com.galberio.cylador.video.cutout.R

/**
 * The pages' title bar: a back icon, a centred title and an optional sub-title action on the
 * right, their words from the layout (atb_title, atb_subTitle). A back click goes to
 * [backListener] when set, else to [onBackClick], else back in the page's activity.
 */
class AppToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: AppToolBarBinding = AppToolBarBinding.inflate(LayoutInflater.from(context), this)

    var onBackClick: (() -> Unit)? = null

    var backListener: View.OnClickListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AppToolBar).apply {
            binding.tvTitle.text = getString(R.styleable.AppToolBar_atb_title)
            binding.tvSubTitle.text = getString(R.styleable.AppToolBar_atb_subTitle)
            recycle()
        }
        binding.ivBack.setOnClickListener { view ->
            val listener = backListener
            if (listener != null) {
                listener.onClick(view)
            } else {
                onBackClick?.invoke() ?: activity()?.onBackPressed()
            }
        }
    }

    private fun activity(): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?

    /** Lets the caller set up the back icon, e.g. its own click handling. */
    fun setBackIcon(block: (ImageView) -> Unit) {
        block(binding.ivBack)
    }

    /** Shows the sub-title view and lets the caller set its text, style and click. */
    fun setSubTitle(block: (TextView) -> Unit) {
        binding.tvSubTitle.visibility = View.VISIBLE
        block(binding.tvSubTitle)
    }
}
