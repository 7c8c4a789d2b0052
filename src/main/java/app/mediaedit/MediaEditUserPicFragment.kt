/*
 * Shows the face list for one fragment index or, when that list is empty, a hint whose photo and
 * album phrases are clickable. onCreate reads the index from the arguments. onResume then uses it
 * to choose the view model's live data, and onAlbumPick receives it again when the album phrase is
 * tapped. Item taps go to an ItemClickHandler built on this fragment. Phrase taps go through
 * TakePhotoSpan and AlbumPickSpan, which reach the host only via listener.
 */
package app.mediaedit

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import adapter.VideoAddUserHolder
import app.ui.base.BasePermissionFragment
import app.binding.RecyclerTextBinding
import app.idphoto.ItemClickHandler
import app.media.deal.SegmentViewModel
import app.media.deal.SpaceItemDecoration
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import java.util.HashMap

class MediaEditUserPicFragment : BasePermissionFragment() {
    lateinit var binding: RecyclerTextBinding
    private val viewModel by viewModels<SegmentViewModel>()
    val adapter by lazy { VideoAddUserHolder() }
    /**
     * The host sets this; while it is null, a phrase tap only clears the highlight.
     */
    var listener: PictureActionListener? = null
    /**
     * This is both the key for the view model's data and the value passed to onAlbumPick.
     */
    var fragmentIndex = "fragment_content_picture"

    interface PictureActionListener {
        fun onFaceSelected(face: FaceImage)
        fun onTakePhoto()
        fun onAlbumPick(fragmentIndex: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default also applies when arguments exist but lack this key.
            fragmentIndex = it.getString("param_fragment_index", "fragment_content_picture")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_media_edit_user_pic, container, false)
        binding = RecyclerTextBinding.bind(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()

        val data = viewModel.getSticker(fragmentIndex)
        // The observer reads binding, so it relies on onCreateView having run before onResume.
        data.observe(this) {
            val hasFaces = it.isNotEmpty()
            // The list and the hint layout are shown alternately, never together.
            if (hasFaces) {
                binding.recyclerView.show()
                binding.layoutContent.hide()
                this@MediaEditUserPicFragment.adapter.replaceItems(it)
            } else {
                binding.recyclerView.hide()
                // No faces: hint text with clickable "take photo" and "album" parts
                val stringBuilder = SpannableStringBuilder(resources.getString(R.string.result_change_no_face))
                val takePhotoText = resources.getString(R.string.result_change_photo_pic)
                val albumPickText = resources.getString(R.string.result_change_ablum_pic)

                // Spans are placed at the first occurrence of each phrase in the hint; for
                // example, a 4-character phrase starting at 10 gets the range 10 to 14.
                val indexTakePhoto = stringBuilder.indexOf(takePhotoText)
                val indexAlbumPick = stringBuilder.indexOf(albumPickText)

                // The clickable span and the color span share each range, and EXCLUSIVE_EXCLUSIVE
                // stops them from growing when text is inserted at their edges.
                stringBuilder.setSpan(TakePhotoSpan(this), indexTakePhoto, indexTakePhoto + takePhotoText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(AlbumPickSpan(this), indexAlbumPick, indexAlbumPick + albumPickText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                stringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_35393B)), indexTakePhoto, indexTakePhoto + takePhotoText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_35393B)), indexAlbumPick, indexAlbumPick + albumPickText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Without LinkMovementMethod the TextView would not route taps to the
                // ClickableSpans.
                binding.textView.movementMethod = LinkMovementMethod.getInstance()
                binding.textView.text = stringBuilder

                binding.layoutContent.show()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter.apply {
            // Inside apply, listener is the adapter's property, not this fragment's
            // PictureActionListener.
            listener = ItemClickHandler(this@MediaEditUserPicFragment)
        }

        // Left and right spacing of 8 each, passed to SpaceItemDecoration by key.
        val params = HashMap<String, Int>()
        params["left_space"] = 8
        params["right_space"] = 8
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(params))
        binding.recyclerView.adapter = adapter
    }
}
