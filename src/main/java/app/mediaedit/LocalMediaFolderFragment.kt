/*
 * Shows the photos and videos of one device media folder in two grid lists, only one visible at a
 * time, and loads more items in pages as the user scrolls down. onCreate reads the folder and the
 * first-load flag from the arguments, onCreateView builds the binding, and onViewCreated sets the
 * radio listeners, adds an optional take-photo item to both lists, creates the page loader and
 * attaches the adapters. onResumeUpdate requests the first page and the scroll listener requests
 * the later ones. Each page is split by mime type between the two adapters. When the visible list
 * holds no real media, an empty-state message with two clickable phrases replaces it.
 */
package app.mediaedit

import adapter.AddBackgroundHolder
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RadioListBinding
import app.media.deal.SpaceItemDecoration
import app.ui.base.LazyLoadFragment
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.widget.MyRadioGroup
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.thread.PictureThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片/视频 文件夹内视图
 */
class LocalMediaFolderFragment : LazyLoadFragment() {


    /**
     * Supplies the bucketId for every page query; when it is null, loadNextPage queries bucket 0.
     */
    private var folder: LocalMediaFolder? = null
    /**
     * When true, each list starts with one take-photo item, so onResumeUpdate and showEmptyState
     * treat a count of 1 as empty.
     */
    private var isFirstLoad = false //是否添加默认拍照项
    var folderItemClickListener: OnFolderItemClickListener? = null
    private lateinit var localMediaPageLoader: LocalMediaPageLoader
    /**
     * One-based page index shared by both lists, since a single page fills both adapters. The
     * scroll listener raises it before each later request.
     */
    private var pageNum = 1
    /**
     * Set only by the scroll listener and cleared when a page completes, so a second page is not
     * requested while one is still loading.
     */
    private var loading = false
    /**
     * The adapters are fragment fields that outlive a destroyed view, so this flag keeps the
     * take-photo item from being added again when the view is recreated.
     */
    private var addPhoto = false
    /**
     * A value of 0 shows the image list; any other value shows the video list.
     */
    internal var mediaType = 0

    //0 图片，1视频
    internal val imageAdapter: AddBackgroundHolder by lazy {
        AddBackgroundHolder().apply {
            // The first argument is 0 for the image list and 1 for the video list, the same codes
            // used by mediaType.
            listener = AdapterItemClickListener(0, this@LocalMediaFolderFragment, this)
        }
    }
    /**
     * Receives the video part of each page and, on first load, its own copy of the take-photo
     * item.
     */
    internal val videoAdapter: AddBackgroundHolder by lazy {
        AddBackgroundHolder().apply {
            listener = AdapterItemClickListener(1, this@LocalMediaFolderFragment, this)
        }
    }

    interface OnFolderItemClickListener {
        fun onTakePhotoClick()
        fun onMediaSelected(localMedia: LocalMedia)
        fun onPickerOptionSelected(type: Int)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Requests page 1 only while both lists hold nothing but their starting content: a size of 1
     * each with the take-photo item, or empty without it. For example, if the image list has the
     * take-photo item plus 3 photos (size 4), no load is made, so a resume after page 1 does not
     * load it again.
     */
    override fun onResumeUpdate() {
        if (isFirstLoad) {
            if (imageAdapter.items.size == 1 && videoAdapter.items.size == 1) {
                loadNextPage()
            }
        }
        if (!isFirstLoad) {
            if (videoAdapter.items.isEmpty()) {
                if (imageAdapter.items.isEmpty()) {
                    loadNextPage()
                }
            }
        }

    }


    /**
     * If there are no arguments, folder stays null and isFirstLoad stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            folder = it.getParcelable("local_media_folder")
            isFirstLoad = it.getBoolean("is_first")
        }
    }

    lateinit var binding: RadioListBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain all eight child ids and a ConstraintLayout root. A missing id
        // throws NullPointerException with the resource name, and any other root type fails the
        // cast.
        val root = inflater.inflate(R.layout.fragment_background, container, false)
        // 缺少必需子视图时抛出的异常
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        val clResultNoContent = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_result_no_content)
            ?: throw missingView(R.id.cl_result_no_content)
        val flagImage = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_result_no_content)
            ?: throw missingView(R.id.iv_result_no_content)
        val firstRadio = ViewBindings.findChildViewById<RadioButton>(root, R.id.rb_image)
            ?: throw missingView(R.id.rb_image)
        val secondRadio = ViewBindings.findChildViewById<RadioButton>(root, R.id.rb_video)
            ?: throw missingView(R.id.rb_video)
        val firstList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_add_bg_image_data)
            ?: throw missingView(R.id.rv_add_bg_image_data)
        val secondList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_add_bg_video_data)
            ?: throw missingView(R.id.rv_add_bg_video_data)
        val topGroup = ViewBindings.findChildViewById<MyRadioGroup>(root, R.id.top_group)
            ?: throw missingView(R.id.top_group)
        val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_result_no_content)
            ?: throw missingView(R.id.tv_result_no_content)
        // The arguments are matched by position to the binding constructor, so their order must
        // match its parameters.
        binding = RadioListBinding(
            root as ConstraintLayout,
            clResultNoContent,
            flagImage,
            firstRadio,
            secondRadio,
            firstList,
            secondList,
            topGroup,
            titleText
        )
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending picture-library work on its IO pool once the view is gone.
        PictureThreadUtils.cancel(PictureThreadUtils.getIoPool())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both radio buttons get a 300 ms interval and a reference to the fragment.
        binding.firstRadio.setOnClickListener(
            DebouncedClickListener(
                binding.firstRadio,
                300L,
                this@LocalMediaFolderFragment
            )
        )
        binding.secondRadio.setOnClickListener(
            ModeSwitchClickListener(
                binding.secondRadio,
                300L,
                this@LocalMediaFolderFragment
            )
        )
        // The same single-item list goes to both adapters, so each starts with exactly one item,
        // the asset image.
        if (isFirstLoad) {
            if (!addPhoto) {
                addPhoto = true
                val taskImgList = mutableListOf<LocalMedia>()
                val addImg = LocalMedia()
                addImg.path = "file:///android_asset/no_net_img/diy_bg_take_photo.png"
                taskImgList.add(addImg)
                imageAdapter.addItems(taskImgList)
                videoAdapter.addItems(taskImgList)
            }
        }
        // If the fragment is detached, it returns early, and then no loader is created and no
        // adapters are attached.
        val context = context ?: return
        val config = PictureSelectionConfig.getInstance()
        // The page loader reads these settings, so each request asks for 60 items.
        config.chooseMode = 0
        config.pageSize = 60
        localMediaPageLoader = LocalMediaPageLoader(context, config)
        folder?.bucketId
        // This works before the adapters are attached because the lazy adapters already exist and
        // showEmptyState reads only their items.
        updateListVisibility()
        setupRecyclerView(binding.rvAddBgImageData)
        setupRecyclerView(binding.rvAddBgVideoData)
        binding.rvAddBgImageData.adapter = imageAdapter
        binding.rvAddBgVideoData.adapter = videoAdapter
    }

    /**
     * Exactly one list is made visible, and only that list's empty state is checked, so call this
     * again after mediaType changes.
     */
    private fun updateListVisibility() {
        binding.rvAddBgImageData.visibility = if (mediaType == 0) {
            showEmptyState(imageAdapter, 0)
            View.VISIBLE
        } else View.GONE
        binding.rvAddBgVideoData.visibility = if (mediaType != 0) {
            showEmptyState(videoAdapter, 1)
            View.VISIBLE
        } else View.GONE
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val decoration = SpaceItemDecoration(HashMap<String, Int>().apply {
            put("left_space", 7)
            put("right_space", 7)
            put("bottom_space", 5)
            put("top_space", 5)
        })
        recyclerView.addItemDecoration(decoration)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The !! throws if the list has no layout manager.
                val lm = (recyclerView.layoutManager as GridLayoutManager?)!!
                val lastPosition = lm.findLastCompletelyVisibleItemPosition()
                // Requests the next page when fewer than 10 items remain below the last fully
                // visible one, but only while scrolling down. For example, with itemCount 60 and
                // lastPosition 52, 60 − 52 = 8 < 10, so page 2 is requested.
                if (lm.itemCount - lastPosition < 10 && dy > 0) {
                    if (!loading) {
                        pageNum++
                        loading = true
                        loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Results arrive in onComplete and are added after any items already in the lists.
     */
    private fun loadNextPage() {
        localMediaPageLoader.loadPageMediaData(folder?.bucketId ?: 0L,
            pageNum,
            object : OnQueryDataResultListener<LocalMedia>() {
                override fun onComplete(
                    data: MutableList<LocalMedia>?,
                    page: Int,
                    isFirstPage: Boolean
                ) {
                    // The flag is cleared before the items are added, so a scroll during the
                    // coroutine can already queue the next page.
                    loading = false
                    // Filtering runs on Dispatchers.IO. The adapters are updated back on the
                    // main-thread lifecycleScope. An item whose mime type matches neither check
                    // goes to neither list.
                    lifecycleScope.launch {
                        if (data != null) {
                            if (data.size > 0) {
                                // Each page is split by the mime-type checks into a video list and an
                                // image list from the same data.
                                val videoList = withContext(Dispatchers.IO) {
                                    data.filter { PictureMimeType.isHasVideo(it.mimeType) }
                                }
                                videoAdapter.addItems(videoList)
                                val imgList = withContext(Dispatchers.IO) {
                                    data.filter { PictureMimeType.isHasImage(it.mimeType) }
                                }
                                imageAdapter.addItems(imgList)
                            }
                        }
                        // Visibility and the empty state are refreshed only after page 1. Later
                        // pages only append, so they can only add items, never empty a list.
                        if (pageNum == 1) {
                            updateListVisibility()
                        }
                        folder?.bucketId
                    }
                }
            })
    }


    /**
     * With isFirstLoad, a size of 1 (only the take-photo item) counts as empty. Without it, only a
     * size of 0 does.
     */
    internal fun showEmptyState(adapter: AddBackgroundHolder, type: Int) {
        //首次加载时已有一个默认拍照项，所以是小于等于1
        val isEmpty = if (isFirstLoad) adapter.items.size <= 1 else adapter.items.size <= 0
        if (isEmpty) {
            val ssb: SpannableStringBuilder = if (type == 0) {
                binding.flagImage.setImageResource(R.drawable.ic_no_image_content)
                SpannableStringBuilder(resources.getString(R.string.result_change_no_image))
            } else {
                binding.flagImage.setImageResource(R.drawable.ic_no_video_content)
                SpannableStringBuilder(resources.getString(R.string.result_change_no_video))
            }

            val photo = resources.getString(R.string.result_change_photo_pic)
            val ablum = resources.getString(R.string.result_change_ablum_pic)
            // Both phrase strings must occur inside the chosen message. Otherwise indexOf returns
            // −1 and setSpan throws IndexOutOfBoundsException.
            val indexPhoto = ssb.indexOf(photo)
            val indexAblum = ssb.indexOf(ablum)
            ssb.setSpan(
                ActionLinkSpan(this),
                indexPhoto,
                indexPhoto + photo.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The type passed here, 0 for images and 1 for videos, lets the album link tell the
            // two lists apart.
            ssb.setSpan(
                IndexedLinkSpan(this, type),
                indexAblum,
                indexAblum + ablum.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Both phrases get the same foreground color so they stand out from the rest of the
            // message.
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(CylaDorApp.getInstance(), R.color.color_35393B)),
                indexPhoto,
                indexPhoto + photo.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(CylaDorApp.getInstance(), R.color.color_35393B)),
                indexAblum,
                indexAblum + ablum.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod, taps on the text would not reach the link spans.
            binding.titleText.movementMethod = LinkMovementMethod.getInstance()
            binding.titleText.text = ssb
            binding.clResultNoContent.show()
        } else {
            // The panel is hidden as soon as the list holds real media.
            binding.clResultNoContent.hide()
        }
    }

}
