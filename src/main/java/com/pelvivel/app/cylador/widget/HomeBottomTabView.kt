/*
 * Builds a bottom-navigation tab that shows either a Lottie animation or a static image above a
 * text label, in a normal or a selected look. The constructor inflates the tab layout, binds its
 * three child views and reads the tab's resources from XML attributes. updateState applies the
 * look for the current selected flag. That flag is the only state saved and restored with the
 * view, and setting tabChecked redraws the tab.
 */
package com.pelvivel.app.cylador.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.galberio.cylador.video.cutout.R
import app.binding.AnimatedImageBinding
import app.util2.hide
import app.util2.setVisible
import app.util2.show

class HomeBottomTabView : ConstraintLayout {
    private var selectedImageResId: Int = 0
    private var animSource: String = ""
    private var selectedTextColor: Int = 0
    private var normalTextColor: Int = 0
    private var selectedImageVisible: Boolean = false
    private var imageResId: Int = 0
    private var textResId: Int = 0

    private val binding: AnimatedImageBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes a
        // child of this view and can be handed to the binding.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_home_tab_view, this, false)
        addView(rootView)
        // Every child view of the tab layout is required
        val image = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_home_tab_bg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_home_tab_bg)
            )
        val animation = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.lav_home_tab_anim)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.lav_home_tab_anim)
            )
        val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_home_tab_tip)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_home_tab_tip)
            )
        // The layout's root must be a ConstraintLayout, or this cast throws.
        binding = AnimatedImageBinding(rootView as ConstraintLayout, image, animation, label)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomTabView)
            // Entries are read by fixed index, so these positions must match the attribute order
            // of the HomeBottomTabView styleable. Colours are kept as resource ids and are
            // resolved later with ContextCompat.getColor, so they must name colour resources.
            textResId = typedArray.getResourceId(4, 0)
            imageResId = typedArray.getResourceId(2, 0)
            selectedImageResId = typedArray.getResourceId(1, 0)
            normalTextColor = typedArray.getResourceId(6, 0)
            selectedTextColor = typedArray.getResourceId(5, 0)
            animSource = typedArray.getString(0) ?: ""
            selectedImageVisible = typedArray.getBoolean(3, false)
            typedArray.recycle()

            // Without attributes every resource stays 0 and no initial redraw happens.
            updateState()
        }
    }

    /**
     * When animSource is non-empty, the Lottie view is shown and pinned to its last frame
     * (progress 1.0) when selected, or its first frame (0.0) when not, and the static image is
     * hidden. Otherwise the static image gets the selected or normal drawable and the Lottie view
     * is hidden.
     */
    fun updateState() {
        val textColorRes = if (selectedImageVisible) {
            selectedTextColor
        } else {
            normalTextColor
        }
        if (animSource.isNotEmpty()) {
            binding.lottieAnimationView.setAnimation(animSource)
            binding.lottieAnimationView.setVisible(true)
            binding.ivSource.setVisible(false)
            binding.lottieAnimationView.progress = if (selectedImageVisible) {
                1.0f
            } else {
                0.0f
            }
            binding.tvProgress.setTextColor(ContextCompat.getColor(context, textColorRes))
        } else {
            val imageRes = if (selectedImageVisible) {
                selectedImageResId
            } else {
                imageResId
            }
            binding.ivSource.setImageResource(imageRes)
            binding.tvProgress.setTextColor(ContextCompat.getColor(context, textColorRes))
            binding.lottieAnimationView.setVisible(false)
        }
    }

    /**
     * After XML inflation, sets the label and the static image for the current flag, even when an
     * animation is in use.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.tvProgress.setText(textResId)
        binding.ivSource.setImageResource(if (selectedImageVisible) selectedImageResId else imageResId)
    }

    /**
     * States this view did not create go straight to super. Otherwise the wrapped parent state is
     * restored first, then the flag, then a redraw.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state);
            return;
        }

        super.onRestoreInstanceState(state.superState);
        selectedImageVisible = state.selectedImageVisible
        updateState()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val ss = SavedState(superState)
        ss.selectedImageVisible = this.selectedImageVisible
        return ss
    }

    /**
     * Writes the flag as 1 or 0 after the parent's state. The Parcel constructor must read it in
     * the same order.
     */
    class SavedState : BaseSavedState {
        var selectedImageVisible: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            selectedImageVisible = `in`.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (selectedImageVisible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Whether the tab shows its selected state; setting it redraws the tab.
     */
    var tabChecked: Boolean
        get() = selectedImageVisible
        set(value) {
            selectedImageVisible = value
            updateState()
        }

    /**
     * Changes neither animSource nor the flag, so a later updateState may switch back to the
     * animation.
     */
    fun setTabImageResource(@DrawableRes res: Int) {
        binding.ivSource.show()
        binding.ivSource.setImageResource(res)
        binding.lottieAnimationView.hide()
    }

    fun setTabText(text: Int) {
        binding.tvProgress.setText(text)
    }

}
