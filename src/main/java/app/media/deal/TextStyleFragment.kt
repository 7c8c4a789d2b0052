/*
 * Edits one part of a text sticker's style through a color palette, an alpha slider and, on the
 * text page, bold and italic toggles; fromType chooses text color, stroke, shadow or background.
 * The sticker comes from the activity-scoped MediaEditViewModel's result. Each one delivered is
 * stored in textStyleModel and pushed into the views by applyStyleToViews. User edits write
 * straight into that sticker's style object and then call markTimestamp on the view model. Views
 * are bound in onCreateView, and onViewCreated registers the observer before setupViews fills the
 * palette and wires the listeners.
 */
package app.media.deal

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.RangeFilterBinding
import app.sticker.TextSticker2
import app.tabs.TextColorItemBinder
import app.ui.base.BasePermissionFragment
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import app.util2.setVisible
import app.ui.base.OnItemClickListener
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.TextColorBean
import com.jaygoo.widget.RangeSeekBar
import com.jaygoo.widget.OnRangeChangedListener

internal class TextStyleFragment : BasePermissionFragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: RangeFilterBinding
    /**
     * Assigned in onCreate through activityViewModels, so it is the instance shared with the host
     * activity rather than one owned by this fragment.
     */
    lateinit var activityViewModel: MediaEditViewModel
    /**
     * Chooses the page: 0 text color, 1 stroke, 2 shadow, 3 background. Any other value makes
     * palette and slider edits leave the style untouched.
     */
    var fromType: Int = DEFAULT_FROM_TYPE

    /**
     * Null until the view model delivers a result; every handler checks it and changes no style
     * while it is null.
     */
    var textStyleModel: TextSticker2? = null

    /**
     * The palette click handler keeps exactly one swatch selected, tints the slider track with the
     * picked color and applies that color to the part chosen by fromType. For pages 1 to 3 it also
     * switches that effect on, so picking a shadow color enables the shadow.
     */
    private val colorAdapter: TextColorItemBinder by lazy {
        TextColorItemBinder().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    items.forEach { it.isSelect = false }
                    items[position].isSelect = true
                    notifyDataSetChanged()
                    val backColor = requireContext().getDrawable(R.drawable.text_style_progress)
                    backColor?.setTint(items[position].tintColor)
                    binding.rangeSeekBar.setProgressDrawable(backColor)
                    val text = textStyleModel?.style
                    if (text != null) {
                        when (fromType) {
                            0 -> text.setTextColor(items[position].tintColor)
                            1 -> {
                                text.setStrokeColor(items[position].tintColor)
                                text.setStroke(true)
                            }
                            2 -> {
                                text.setShadowColor(items[position].tintColor)
                                text.setShadow(true)
                            }
                            3 -> {
                                text.setBgColor(items[position].tintColor)
                                text.setBg(true)
                            }
                        }
                        // Reached only when a style was changed. A click with no model still moves
                        // the selection and the track tint.
                        activityViewModel.markTimestamp()
                    }
                }
            }
        }
    }

    /**
     * Nine fixed opaque swatches. applyStyleToViews matches them to the style by exact Int
     * equality, so a style color outside this list leaves no swatch selected.
     */
    private val defaultColors: List<TextColorBean> by lazy {
        listOf(
            TextColorBean(Color.parseColor("#FF000000")),
            TextColorBean(Color.parseColor("#FF818181")),
            TextColorBean(Color.parseColor("#FFB2B2B2")),
            TextColorBean(Color.parseColor("#FFFFB100")),
            TextColorBean(Color.parseColor("#FF47C2FF")),
            TextColorBean(Color.parseColor("#FFBBFF10")),
            TextColorBean(Color.parseColor("#FFEAAFEF")),
            TextColorBean(Color.parseColor("#FF7F7CEA")),
            TextColorBean(Color.parseColor("#FFEA7CA0"))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments may be absent, so the elvis falls back to the text-color page.
        fromType = arguments?.getInt("params:from_type", DEFAULT_FROM_TYPE)
            ?: DEFAULT_FROM_TYPE
        activityViewModel = activityViewModels<MediaEditViewModel>().value

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_text_style, container, false).also {
            binding = RangeFilterBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onFirstResume is called here directly, so the observer is tied to viewLifecycleOwner and
        // goes away with the view.
        onFirstResume()
        setupViews()
    }

    override fun onFirstResume() {
        // Each delivered sticker replaces textStyleModel and re-syncs the views. applyStyleToViews
        // filters colorAdapter.items, which setupViews fills.
        activityViewModel.getResult().observe(viewLifecycleOwner) {
            textStyleModel = it
            applyStyleToViews()
        }
    }

    fun setupViews() {

        binding.groupView.setVisible(fromType == 0)

        binding.listView.setAdapter(colorAdapter)
        // The swatches must be in the adapter before applyStyleToViews can select the one matching
        // the style.
        colorAdapter.replaceItems(defaultColors)
        colorAdapter.notifyDataSetChanged()

        // Initial slider position before any style has been applied.
        binding.rangeSeekBar.setProgress(50f)
        binding.rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean
            ) {
                // The left thumb's progress is truncated to a whole percent. For example, 75.6
                // becomes 75, which is stored as 0.75 alpha and shown as "75%".
                val alpha = binding.rangeSeekBar.leftSeekBar.progress.toInt()

                binding.titleText.setText("$alpha%")

                // The style is written only when isFromUser is true. Changes the library reports
                // as not from the user just refresh the label.
                if (isFromUser) textStyleModel?.style?.let { style ->
                    // fromType selects which alpha of the style the slider edits
                    when (fromType) {
                        0 -> style.textColorAlpha = alpha / 100f

                        1 -> style.textStrokeAlpha = alpha / 100f

                        2 -> style.textShadowAlpha = alpha / 100f

                        3 -> style.bgAlpha = alpha / 100f

                    }
                    activityViewModel.markTimestamp()
                }
            }

            override fun onStartTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(seekBar: RangeSeekBar?, isLeft: Boolean) {

            }

        })
        binding.imageIcon.setOnClickListener {
            // Restores the part of the style this page edits to the value saved when the text
            // panel opened (MediaEditActivity.textConfigs, keyed by the sticker's hashCode).
            val host = activity
            val sticker = textStyleModel
            if (host is MediaEditActivity && sticker != null) {
                val saved = host.textConfigs[sticker.hashCode()]
                if (saved != null) {
                    val style = sticker.style
                    when (fromType) {
                        0 -> {
                            style.setTextColor(saved.textColor)
                            style.textColorAlpha = saved.textColorAlpha
                        }
                        1 -> {
                            style.setStrokeColor(saved.strokeColor)
                            style.textStrokeAlpha = saved.textStrokeAlpha
                        }
                        2 -> {
                            style.setShadowColor(saved.shadowColor)
                            style.textShadowAlpha = saved.textShadowAlpha
                        }
                        3 -> {
                            style.setBgColor(saved.bgColor)
                            style.bgAlpha = saved.bgAlpha
                        }
                    }
                    // Re-syncs the slider, swatch selection and track tint with the restored
                    // values. Without a saved entry nothing changes and no timestamp is marked.
                    applyStyleToViews()
                    activityViewModel.markTimestamp()
                }
            }
        }
        // Bold and italic are wired on the text page only. The initial selected state is set here
        // only if a model already exists; otherwise applyStyleToViews sets it when the result
        // arrives.
        if (fromType == 0) {
            textStyleModel?.let { model ->
                binding.minText.isSelected = model.style.isBold
                binding.maxText.isSelected = model.style.isItalic
            }
            binding.minText.setOnClickListener {
                textStyleModel?.let {
                    val curStyle = it.style
                    // Bold is toggled on the shared style, and the view's selected state mirrors
                    // it. Nothing happens when there is no model.
                    curStyle.setBold(!curStyle.isBold())
                    binding.minText.isSelected = curStyle.isBold()
                    activityViewModel.markTimestamp()
                }
            }
            binding.maxText.setOnClickListener {
                textStyleModel?.let {
                    val curStyle = it.style
                    // Same toggle as bold, applied to italic.
                    curStyle.setItalic(!curStyle.isItalic())
                    binding.maxText.isSelected = curStyle.isItalic()
                    activityViewModel.markTimestamp()
                }
            }
        }
    }

    /**
     * Pushes the current style into the views for the page chosen by fromType. The slider gets the
     * alpha times 100 (0.4 becomes 40), swatches are selected by color equality, and the track is
     * tinted with that color. Does nothing while there is no model.
     */
    private fun applyStyleToViews() {
        textStyleModel?.style?.let { style ->

            if (fromType == 0) {
                binding.minText.isSelected = style.isBold
                binding.maxText.isSelected = style.isItalic

            }

            when (fromType) {
                0 -> {
                    binding.rangeSeekBar.setProgress(style.textColorAlpha * 100)
                    colorAdapter.items.forEach {
                        it.isSelect = false
                    }
                    // Every swatch equal to the color is selected. That can be none, or more than
                    // one if the palette held duplicates.
                    val selectList = colorAdapter.items.filter { it.tintColor == style.textColor }
                    selectList.forEach {
                        it.isSelect = true
                    }
                    colorAdapter.notifyDataSetChanged()

                    val drawable = requireContext().getDrawable(R.drawable.text_style_progress)
                    drawable?.setTint(style.textColor)
                    binding.rangeSeekBar.setProgressDrawable(drawable)


                }

                1 -> {
                    binding.rangeSeekBar.setProgress(style.textStrokeAlpha * 100)
                    colorAdapter.items.forEach {
                        it.isSelect = false
                    }
                    val selectList = colorAdapter.items.filter { it.tintColor == style.strokeColor }
                    selectList.forEach {
                        it.isSelect = true
                    }

                    colorAdapter.notifyDataSetChanged()
                    val drawable = requireContext().getDrawable(R.drawable.text_style_progress)
                    drawable?.setTint(style.strokeColor)
                    binding.rangeSeekBar.setProgressDrawable(drawable)

                }

                2 -> {
                    binding.rangeSeekBar.setProgress(style.textShadowAlpha * 100)
                    colorAdapter.items.forEach {
                        it.isSelect = false
                    }
                    val selectList =
                        colorAdapter.items.filter { it.tintColor == style.shadowColor }
                    selectList.forEach {
                        it.isSelect = true
                    }

                    colorAdapter.notifyDataSetChanged()
                    val drawable = requireContext().getDrawable(R.drawable.text_style_progress)
                    drawable?.setTint(style.shadowColor)
                    binding.rangeSeekBar.setProgressDrawable(drawable)

                }

                3 -> {
                    binding.rangeSeekBar.setProgress(style.bgAlpha * 100)
                    colorAdapter.items.forEach {
                        it.isSelect = false
                    }
                    val selectList =
                        colorAdapter.items.filter { it.tintColor == style.bgColor }
                    selectList.forEach {
                        it.isSelect = true
                    }

                    colorAdapter.notifyDataSetChanged()
                    val drawable = requireContext().getDrawable(R.drawable.text_style_progress)
                    drawable?.setTint(style.bgColor)
                    binding.rangeSeekBar.setProgressDrawable(drawable)

                }

            }

        }
    }

    companion object {
        /**
         * Text-color page, used when the argument is missing.
         */
        const val DEFAULT_FROM_TYPE: Int = 0
    }
}
