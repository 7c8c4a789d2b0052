/*
 * Shows one tag's templates as a paged two-column staggered grid with a footer, and opens a
 * preview screen when an item is tapped. newInstance writes the arguments, and onCreate reads them
 * back into fields. The view is built in onCreateView and onViewCreated. Paging starts only on the
 * first resume, when the flow from AdImagePagingViewModel is collected into imageAdapter. The
 * append load state of that adapter decides what the footer shows.
 */
package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import adapter.FooterAdapter
import adapter.ImagePagingAdapter
import app.binding.FragmentTagImageBinding
import app.ui.base.LazyLoadFragment
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One page of TagPagerAdapter: the paged templates of one tag. fromType -1 lists the home index
 * sources, 0 and 1 the picture and video templates; a tap opens the template's preview screen.
 */
class TagImageFragment : LazyLoadFragment() {

    private var tagBean: TagBean? = null
    private var tagId = 0L
    private var fromType = 0

    private lateinit var binding: FragmentTagImageBinding

    private val viewModel by viewModels<AdImagePagingViewModel>()

    /**
     * Lazy because it reads fromType: first use is in onViewCreated, after onCreate has set it,
     * while an earlier use would fix the adapter to 0.
     */
    private val imageAdapter by lazy { ImagePagingAdapter(requireActivity(), fromType) }
    private val footerAdapter by lazy { FooterAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep 0, so the page pages tag 0 as fromType 0.
        arguments?.let {
            tagBean = it.getParcelable(ARG_TAG)
            tagId = it.getLong(ARG_TAG_ID)
            fromType = it.getInt(ARG_FROM_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTagImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTagImage.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // ConcatAdapter puts the single footer row after all image rows in one scrolling list.
        binding.rvTagImage.adapter = ConcatAdapter(imageAdapter, footerAdapter)
        imageAdapter.onImageClick = { openTemplate(it) }
        // The footer shows a spinner while a next page loads and the end marker once paging ends.
        imageAdapter.addLoadStateListener { states ->
            val append = states.append
            // Example: append is NotLoading with endOfPaginationReached false, so the footer is
            // hidden between pages.
            footerAdapter.showFooter = append is LoadState.Loading || append.endOfPaginationReached
            // When the last page arrives with no items at all, the footer shows but without the
            // end marker.
            footerAdapter.endReached = append.endOfPaginationReached && imageAdapter.itemCount > 0
            footerAdapter.notifyDataSetChanged()
        }
    }

    override fun onFirstResume() {
        // The view lifecycle scope ends collection when the view is destroyed; collectLatest drops
        // an unfinished submit when new PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.createPagingFlow(fromType, tagId, PAGE_SIZE) { this@TagImageFragment }
                .collectLatest { imageAdapter.submitData(it) }
        }
    }

    /**
     * Home items (-1) are routed by their own functionType; template tabs by fromType (0 cutout,
     * 1 motion, 2 face-swap video, 3 face-merge picture).
     */
    private fun openTemplate(image: ImageBean) {
        val activity = requireActivity()
        if (fromType == -1) {
            when (image.functionType) {
                // Home items with functionType 1 or any unknown value fall to the else branch.
                0 -> SegPreviewActivity.start(-1, image, activity, "sy")
                // Preview screens get the item's own tagId here, not the page's tagId field.
                2 -> VideoPreviewActivity.start(-1, image, image.tagId.toLong(), activity)
                3 -> ImagePreviewActivity.start(-1, image, image.tagId.toLong(), activity)
                else -> TranPreviewActivity.startActivity2(-1, image, activity, "sy")
            }
        } else {
            // fromType 1 and any value other than 0, 2 or 3 open TranPreviewActivity with type 1.
            when (fromType) {
                // Template tabs pass "kt" where home items pass "sy".
                0 -> SegPreviewActivity.start(0, image, activity, "kt")
                2 -> VideoPreviewActivity.start(2, image, image.tagId.toLong(), activity)
                3 -> ImagePreviewActivity.start(3, image, image.tagId.toLong(), activity)
                else -> TranPreviewActivity.startActivity2(1, image, activity, "kt")
            }
        }
    }

    companion object {
        private const val ARG_TAG = "tag"
        private const val ARG_TAG_ID = "tag_id"
        private const val ARG_FROM_TYPE = "from_type"
        /**
         * Passed to createPagingFlow as the size of each page request.
         */
        private const val PAGE_SIZE = 10

        /**
         * The keys used here must match those read in onCreate, or the page falls back to the
         * defaults.
         */
        fun newInstance(tag: TagBean, tagId: Long, fromType: Int): TagImageFragment {
            return TagImageFragment().apply {
                arguments = bundleOf(
                    ARG_TAG to tag,
                    ARG_TAG_ID to tagId,
                    ARG_FROM_TYPE to fromType,
                )
            }
        }
    }
}
