/*
 * Loads the image at the path given in the fragment arguments, runs face or pet detection on it
 * through DetectViewModel, and reports a chosen face to the host through the onResult and onError
 * callbacks. A SegDetectDialog covers the screen during detection and shows the view model's
 * progress. When detection finds exactly one face, it is passed on at once. Otherwise the user
 * picks a face from a horizontal list and confirms it with the making button. Each confirmation
 * runs loadFace again.
 */
package app.imageload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityVideoDetectBinding
import app.dialog.VideoAdapter
import app.dialog2.SegDetectDialog
import app.segment2.Face
import app.ui.base.BasePermissionFragment
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.widget.OffsetDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetectFragment : BasePermissionFragment() {

    lateinit var binding: ActivityVideoDetectBinding
    /**
     * Set by the host before the fragment starts. Each callback is optional and is simply skipped
     * when null.
     */
    var onResult: ((Face) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onLoadingDismissed: (() -> Unit)? = null
    var onLoadingShown: (() -> Unit)? = null

    /**
     * The path is read lazily from the arguments. The !! throws if "params:path" was never put
     * into them.
     */
    private val path: String by lazy { requireArguments().getString("params:path")!! }
    private val detectType: DetectType by lazy {
        val type = requireArguments().getInt("params:type", 0)
        // Any type value other than 0 selects pet detection.
        if (type == 0) DetectType.FaceDetectType else DetectType.PetDetectType
    }

    private val moreFace: Boolean by lazy { requireArguments().getBoolean("params:more:face", false) }

    private var loadingDialog: SegDetectDialog? = null

    private val viewModel: DetectViewModel by viewModels<DetectViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityVideoDetectBinding.inflate(inflater, container, false)
        return binding.rootFrame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        val uri = path.toUri()
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadBitmap(requireContext(), uri)
        }
        // The tag check stops a second loading dialog from being shown when the view is created
        // again while one is still attached.
        if (childFragmentManager.findFragmentByTag("tag_detect_loading") == null) {
            loadingDialog = SegDetectDialog().apply {
                arguments = bundleOf("head" to path)
                setShowListener { this@DetectFragment.onLoadingShown?.invoke() }
                setDismissListener { this@DetectFragment.onLoadingDismissed?.invoke() }
            }
            loadingDialog?.show(childFragmentManager, "tag_detect_loading")
        }
        binding.toolbar.setBackIcon { it.hide() }
        lifecycleScope.launch {
            viewModel.detectFaces(requireContext(), detectType, uri).collect { result ->
                if (childFragmentManager.findFragmentByTag("tag_detect_loading") != null) loadingDialog?.dismiss()
                result.onFailure {
                    onError?.invoke(it)
                }.onSuccess {
                    // With a single face there is nothing to choose, so it is outlined and sent to
                    // onResult straight away.
                    if (it.size == 1) {
                        showFace(0)
                        launchDetection()
                    } else {
                        binding.detectGroup.show()
                        binding.faceList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        binding.faceList.addItemDecoration(OffsetDecoration(R.dimen.dp_10, 0))
                        binding.faceList.adapter = VideoAdapter(viewModel.faces).apply {
                            this.onItemClick = { _, position ->
                                for (i in viewModel.faces.indices) {
                                    viewModel.faces[i].select = i == position
                                }
                                notifyDataSetChanged()
                                showFace(position)
                            }
                        }
                        showFace(0)
                    }
                }
            }

            // This line is reached only after the detectFaces collect above finishes, so the
            // loaded bitmap is drawn only once that flow completes.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.bitmap.collect { it?.let {
                    binding.faceView.setSource(it)
                } }
            }
        }

        val makingButton = binding.makingButton
        makingButton.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks closer than 300 ms to the last accepted one are dropped. A Checkable button
            // skips this check.
            if (currentTimeMillis - makingButton.lastClickTime > 300L || makingButton is Checkable) {
                makingButton.setLastClickTime(currentTimeMillis)
                launchDetection()
            }
        }

        // Progress reaches the dialog only while the view's lifecycle is active. The update is
        // dropped when loadingDialog is null.
        viewModel.progress.asLiveData().observe(viewLifecycleOwner) {
            loadingDialog?.showProgress(it)
        }

    }

    private fun showFace(index: Int) {
        // The bounding box of the face at this index is drawn over the image.
        binding.faceView.setBoundingBox(viewModel.faces[index].face.boundingBox)
    }

    private fun launchDetection() {
        lifecycleScope.launch {
            // A null result from loadFace is reported through onError as a generic exception.
            viewModel.loadFace(requireContext()).collect { result ->
                result.getOrNull()?.let {
                    onResult?.invoke(it)
                } ?: onError?.invoke(Exception("File Select Error!"))
            }
        }
    }

    companion object {

        const val CODE = 0

    }
}
