/*
 * Shows a grid of nine ID-photo size cards and turns a tap on one into a pending task in the
 * activity-scoped view model. onCreateView inflates the grid, and onViewCreated fills in the
 * labels and attaches a click listener to each card. selectIdType builds the task that opens
 * IdDealActivity for the chosen IdInfoBean. The task is only stored in pendingTask, and whatever
 * observes that value decides when it runs.
 */
package app.idphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ThumbnailGridBinding
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.IdInfoBean

class IdPhotoSizeFragment : Fragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * IdPhotoViewModel gets this same instance and sees the same pendingTask.
     */
    private val viewModel: IdPhotoViewModel by activityViewModels()
    companion object {

        // Hands the task for the chosen ID size to the activity-scoped view model.
        @JvmStatic
        fun selectIdType(fragment: IdPhotoSizeFragment, bean: IdInfoBean) {
            // requireActivity is evaluated when the Runnable runs, not here, so the fragment must
            // still be attached at that moment or it throws IllegalStateException.
            val task = Runnable { IdDealActivity.start(fragment.requireActivity(), bean) }
            val sharedViewModel = fragment.viewModel
            sharedViewModel.pendingTask.setValue(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ThumbnailGridBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = ThumbnailGridBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only cards 2 to 9 get text here, and card 1 keeps whatever its layout defines. Each card
        // shows a title, its pixel size and its print size.
        binding.item2.titleText.text = getText(R.string.text_psid_2)
        binding.item2.sizeText.text = getText(R.string._260_x_390px)
        binding.item2.sizePrintText.text = getText(R.string._22_x_32mm)

        binding.item3.titleText.text = getText(R.string.text_psid_3)
        binding.item3.sizeText.text = getText(R.string._390_x_567px)
        binding.item3.sizePrintText.text = getText(R.string._33_x_48mm)

        binding.item4.titleText.text = getText(R.string.text_psid_4)
        binding.item4.sizeText.text = getText(R.string._413_x_579px)
        binding.item4.sizePrintText.text = getText(R.string._35_x_49mm)

        binding.item5.titleText.text = getText(R.string.text_psid_5)
        binding.item5.sizeText.text = getText(R.string._413_x_531px)
        binding.item5.sizePrintText.text = getText(R.string._35_x_45mm)

        binding.item6.titleText.text = getText(R.string.text_psid_6)
        binding.item6.sizeText.text = getText(R.string._413_x_626px)
        binding.item6.sizePrintText.text = getText(R.string._35_x_53mm)

        binding.item7.titleText.text = getText(R.string.text_psid_7)
        binding.item7.sizeText.text = getText(R.string._637_x_992px)
        binding.item7.sizePrintText.text = getText(R.string._54_x_87mm)

        binding.item8.titleText.text = getText(R.string.text_psid_8)
        binding.item8.sizeText.text = getText(R.string._897_x_1204px)
        binding.item8.sizePrintText.text = getText(R.string._76_x_102mm)

        binding.item9.titleText.text = getText(R.string.text_psid_9)
        binding.item9.sizeText.text = getText(R.string._1051_x_1500px)
        binding.item9.sizePrintText.text = getText(R.string._89_x_127mm)

        // Each card gets a listener that ignores repeated clicks within 300 ms.
        val card1 = binding.item1.rootCard
        val group1Listener =
            IdSize295x413Listener(card1, 300L, this)
        card1.setOnClickListener(group1Listener)

        val card2 = binding.item2.rootCard
        val group2Listener = IdSize260Listener(card2, 300L, this)

        card2.setOnClickListener(group2Listener)


        val card3 = binding.item3.rootCard
        val group3Listener =
            IdSize390Listener(card3, 300L, this)
        card3.setOnClickListener(group3Listener)


        val card4 = binding.item4.rootCard
        val group4Listener =
            IdSize413x579Listener(card4, 300L, this)
        card4.setOnClickListener(group4Listener)


        val card5 = binding.item5.rootCard
        val group5Listener =
            IdSize413x531Listener(card5, 300L, this)
        card5.setOnClickListener(group5Listener)


        val card6 = binding.item6.rootCard
        val group6Listener =
            IdSize413x626Listener(card6, 300L, this)
        card6.setOnClickListener(group6Listener)


        val card7 = binding.item7.rootCard
        val group7Listener =
            IdSize637x992Listener(card7, 300L, this)
        card7.setOnClickListener(group7Listener)


        val card8 = binding.item8.rootCard
        val group8Listener =
            IdSize897x1204Listener(card8, 300L, this)
        card8.setOnClickListener(group8Listener)


        val card9 = binding.item9.rootCard
        // Card 9 uses CardClickListener rather than a size-named listener, but takes the same
        // card, 300 ms and fragment arguments.
        val group9Listener =
            CardClickListener(card9, 300L, this)
        card9.setOnClickListener(group9Listener)
    }

}
