/*
 * Shows a CameraX preview with still capture and a per-frame brightness analyzer, all bound to
 * this fragment's lifecycle, and can list saved images below it. onViewCreated creates the
 * analyzer executor, registers the display listener, prepares the output folder and posts
 * CameraViewSetupTask to the preview. That task records the display id and the back lens before
 * handing off. Once permissions are granted, initCameraProvider fetches the ProcessCameraProvider
 * on the main thread, then bindUseCases and updateSwitchButton run, and configuration changes
 * repeat them. User actions reach the host through CaptureListener, and onResume reloads the image
 * list whenever showSource is set.
 */
package camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ShapeImageLoader
import app.ui.base.BaseBindingAdapter
import app.ui.base.BasePermissionFragment
import app.ui.base.OnItemClickListener
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.widget.EdgeSpacingDecoration
import app.prefs.AppPrefs
import app.prefs.ImageLoader
import app.binding.AvatarBinding
import app.binding.CameraPageBinding
import app.imageload.FaceTipDialog
import app.util2.ShimmerPlaceholders.createPlaceholder
import app.util2.getScreenHeight
import app.util2.getScreenWidth
import app.util2.hide
import app.util2.invisible
import app.util2.lastClickTime
import app.util2.setVisible
import app.util2.show
import app.util2.AppUtils
import com.bumptech.glide.request.RequestOptions
import permission.PermissionTipHelper
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch

class CameraFragment : BasePermissionFragment() {

    /**
     * In this class onCaptureClicked fires from a debounced tap on ivCameraBack and
     * onImageSelected from a tap on a listed image.
     */
    interface CaptureListener {
        fun onUriSelected(uri: Uri)

        fun onPathSelected(path: String)

        fun onImageSelected(image: FaceImage)

        fun onCaptureClicked()
        fun onPreviewReady()
    }


    companion object {
        /**
         * Only isShowSource is stored, so onCreate reads the other keys at their defaults: idInfo
         * null, backCamera false, needShowFace true.
         */
        fun newInstance(showSource: Boolean): CameraFragment {
            val args = bundleOf("isShowSource" to showSource)
            return CameraFragment().apply {
                arguments = args

            }
        }


        /**
         * Clears every pending callback and message on the fragment's main-thread handler, then
         * strips permission tips from the root view; mBinding must already be inflated or the
         * lateinit read throws.
         */
        internal fun cleanUp(cameraFragment: CameraFragment) {
            val mainHandler = cameraFragment.mainHandler2
            mainHandler.removeCallbacksAndMessages(null)
            // The permission tips are added to the root view (PermissionTipRunnable, requestCameraPermission).
            PermissionTipHelper.removeTipFromGroup(cameraFragment.mBinding.rootView)
        }

        /**
         * bindUseCases compares both ratios against the screen's long-to-short side ratio;
         * FRAME_RATE_WINDOW caps the timestamps BrightnessAnalyzer keeps.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        private const val FRAME_RATE_WINDOW = 8
    }

    /**
     * Created on first use and bound to the main looper, so anything posted to it runs on the UI
     * thread until cleanUp clears it.
     */
    private val mainHandler2: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    lateinit var mBinding: CameraPageBinding

    internal var outputDir: File? = null
    /**
     * Set to CameraSelector.LENS_FACING_BACK by CameraViewSetupTask; bindUseCases builds its
     * selector from whatever value is here at call time.
     */
    internal var lensFacing: Int = 0

    /**
     * Stays -1 until the posted setup task runs, so the display listener matches no display and
     * changes no rotation before then.
     */
    var displayId: Int = -1

    /**
     * Replaced with new instances on every bindUseCases call.
     */
    private var preview: Preview? = null
    internal var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created in onViewCreated and shut down in onDestroyView; the brightness analyzer runs on its
     * single thread.
     */
    internal lateinit var cameraExecutor: ExecutorService
    @JvmField
    var callback: CaptureListener? = null
    private var showSource: Boolean = false
    var idInfo: IdInfoBean? = null
    private var backCamera = false

    private val adapter: FaceImageAdapter by lazy {
        FaceImageAdapter()
    }

    /**
     * Shows the first-use tip if needed, then starts the asynchronous provider fetch, which binds
     * the camera when it completes.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        showPermissionTip()
        initCameraProvider()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
    }

    fun setCallback(callback: CaptureListener) {
        this.callback = callback
    }

    /** Updates the rotation of the use cases when the display rotates */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        // Only capture and analysis get the new rotation; the preview keeps the rotation it was
        // built with. The whole call is skipped once the view is gone or detached from a display.
        override fun onDisplayChanged(intId: Int) {
            view?.let { view ->
                val display = view.display ?: return

                if (intId == this@CameraFragment.displayId) {
                    imageCapture?.targetRotation = display.rotation
                    imageAnalysis?.targetRotation = display.rotation
                }
            }
        }
    }


    /**
     * Needs cameraPreview attached to a display and the provider already fetched. Example: a
     * 1080x2340 screen gives 2.167, which is 0.833 from 4:3 and 0.389 from 16:9, so 16:9 is
     * chosen; a 1536x2048 screen gives 1.333 and picks 4:3, and a tie also picks 4:3.
     */
    internal fun bindUseCases() {
        val screenHeight = CylaDorApp.getInstance().getScreenHeight()
        val screenWidth = CylaDorApp.getInstance().getScreenWidth()
        // Use the aspect ratio (4:3 or 16:9) closest to the screen's
        val screenAspectRatio = max(screenWidth, screenHeight).toDouble() / min(
            screenWidth, screenHeight
        ).toDouble()

        val rotation = mBinding.cameraPreview.display.rotation
        val aspectRatio = if (abs(screenAspectRatio - RATIO_4_3_VALUE) <= abs(
                screenAspectRatio - RATIO_16_9_VALUE
            )
        ) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9

        // The local copy shadows the field; calling before initCameraProvider has finished throws
        // here.
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(lensFacing).build()

        preview = Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation)
            .build()

        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()

        // A listener is always supplied, so the analyzer's list is never empty and every frame
        // goes through the full luminance calculation.
        imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation).build().also {
                it.setAnalyzer(
                    cameraExecutor,
                    BrightnessAnalyzer { },
                )
            }

        // Removes the use cases from any earlier call so a rebind replaces them instead of adding
        // a second set.
        cameraProvider.unbindAll()
        try {
            camera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture,
                imageAnalysis,
            )

            // The surface is attached only after a successful bind; on failure the error is
            // logged, not rethrown, and camera keeps its previous value.
            preview?.setSurfaceProvider(mBinding.cameraPreview.getSurfaceProvider())
        } catch (exc: Exception) {
            Log.e("CameraFragment", "Use case binding failed", exc)
        }
    }

    /**
     * Rebinds only once the provider exists; before that, the pending initCameraProvider callback
     * does the first bind.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (cameraProvider != null) bindUseCases()
        updateSwitchButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showSource = it.getBoolean("isShowSource", false)
            idInfo = it.getParcelable("id_info_bean")
            backCamera = it.getBoolean("back_camera", false)
            // Field initializers run at construction, so this value replaces the default before
            // onViewCreated reads it.
            needShowFace = it.getBoolean("need_show_face", true)
        }
    }

    private var needShowFace: Boolean = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = CameraPageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Needs onViewCreated to have run, since cameraExecutor is lateinit; shutdown lets a running
     * analysis finish but accepts no new frames.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Shut down our background executor
        cameraExecutor.shutdown()

        // Unregister the display listener
        displayManager.unregisterDisplayListener(displayListener)
    }

    /**
     * Rescans the folder on every resume, on the main dispatcher of lifecycleScope. Only
     * top-level, non-hidden files count, ending in ".png" in any case or ".jpg" in lower case, so
     * "a.JPG" is skipped, and they are sorted newest first.
     */
    override fun onResume() {
        super.onResume()
        if (showSource) {
            lifecycleScope.launch {
                val folder = File(AppUtils.getCheckSuccessDir(CylaDorApp.getInstance()))
                val files: List<FaceImage>? = null
                val files2 = folder.walk().maxDepth(1).filter { file ->
                    file.isFile && !file.isHidden && (file.name.endsWith(
                        ".png", ignoreCase = true
                    ) || file.name.endsWith(".jpg"))
                }.sortedWith(Comparator { file, file1 ->
                    file1.lastModified().compareTo(file.lastModified())
                }).map {
                    FaceImage(
                        id = "",
                        imageUrl = it.absolutePath,
                        sourceType = 0
                    )
                }.toList()
                // With no files the tip shows and the list hides; because files is null, the
                // adapter keeps its previous items in that case.
                mBinding.tvTips.setVisible(files2.isEmpty())
                mBinding.sourceContainer.setVisible(files2.isNotEmpty())
                (if (files2.isNotEmpty()) files2 else files)?.let {
                    adapter.replaceItems(it)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivCameraBack.setOnClickListener {
            // Ignore repeated taps within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = it.lastClickTime
            // Checkable views skip the check. Example: taps at 1000 and 1200 ms fire only once; a
            // tap at 1400 fires, because the ignored tap never updated lastClickTime.
            if ((currentTimeMillis - lastClickTime) > 300 || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                callback?.onCaptureClicked()
            }
        }
        cameraExecutor = Executors.newSingleThreadExecutor()

        LocalBroadcastManager.getInstance(view.context)

        // Every time the orientation of device changes, update rotation for use cases
        displayManager.registerDisplayListener(displayListener, null)

        // Determine the output directory
        val avatarDir = CylaDorApp.getInstance().run {
            // mkdirs leaves an existing folder as it is, so repeat calls are harmless; the folder
            // name comes from the app_name string.
            File(filesDir, resources.getString(R.string.app_name)).apply {
                mkdirs()
            }
        }
        this.outputDir = avatarDir

        // Wait for the views to be properly laid out
        mBinding.cameraPreview.post(CameraViewSetupTask(this))
        // With needShowFace false the face frame stays laid out but invisible, and the common tip
        // is removed.
        if (!needShowFace) {
            mBinding.previewOverlay.invisible()
            mBinding.tvCameraCommonTip.hide()
        }
        // Type 1 clears the overlay image; any other type shows the passport frame with a size
        // tip, e.g. idWidth 413 and idHeight 531 render "413 x 531px", and ":" is appended to the
        // title.
        idInfo?.let {
            if (it.type == 1) {
                mBinding.previewOverlay.setImageDrawable(null)
                mBinding.tvCameraCommonTip.hide()
            } else {
                mBinding.previewOverlay.setImageResource(R.drawable.ic_passport_camera);
                mBinding.tvCameraCommonTip.hide()
                mBinding.clPassportCameraTip.show()
                mBinding.tvPassportCameraTipTitle.text = it.idTitle + ":"
                mBinding.tvPassportCameraTip.text = it.idWidth.toString() + " x " + it.idHeight.toString() + "px"
                mBinding.tvPassportCameraTipContent.setText(it.idPrintSize)
            }
        }
        // The list is wired only for showSource; onResume supplies its items.
        if (showSource) {
            mBinding.recyclerView.addItemDecoration(EdgeSpacingDecoration())
            mBinding.recyclerView.adapter = adapter
            adapter.listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    // position indexes the adapter's current items, which onResume may have
                    // replaced since the last layout.
                    callback?.onImageSelected(this@CameraFragment.adapter.items[position])
                }
            }
        }
    }


    /**
     * Returns false until the provider has been fetched.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * The listener runs on the main thread after the future completes, so get() does not block
     * there. Each call adds another listener and rebinds the camera.
     */
    fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                bindUseCases()
                updateSwitchButton()
            }, ContextCompat.getMainExecutor(
                requireContext()
            )
        )
    }

    /**
     * The tag comes from the current time, so each call while isSelectFirst holds shows a new
     * dialog instance.
     */
    fun showPermissionTip() {
        if (AppPrefs.isSelectFirst) {
            val dialog = FaceTipDialog()
            dialog.show(getChildFragmentManager(), System.currentTimeMillis().toString())
        }
    }

    /**
     * The switch is enabled only when both lenses exist, so it stays disabled until the provider
     * is fetched.
     */
    private fun updateSwitchButton() {
        try {
            mBinding.switchCamera.setEnabled(hasBackCamera() && hasFrontCamera())
        } catch (exception: CameraInfoUnavailableException) {
            mBinding.switchCamera.setEnabled(false)
        }
    }


    /**
     * Averages the Y plane of each frame to a 0–255 brightness and passes it to its listeners on
     * the analysis executor thread.
     */
    private class BrightnessAnalyzer(
        listener: ((luma: Double) -> Unit)? = null,
    ) : ImageAnalysis.Analyzer {

        /**
         * The 5 is only an initial capacity; the onFrameMetadataAvailable loop sets the real
         * limit.
         */
        private val frameTimestamps = ArrayDeque<Long>(5)
        private val listeners = ArrayList<((luma: Double) -> Unit)>().apply {
            listener?.let { add(it) }
        }

        /**
         * Records the timestamp of each analyzed frame
         */
        fun onFrameMetadataAvailable() {
            val currentTimestamp = System.currentTimeMillis()
            // Keep track of frames analyzed
            frameTimestamps.push(currentTimestamp)

            // Keep only the most recent timestamps
            while (frameTimestamps.size >= FRAME_RATE_WINDOW) frameTimestamps.removeLast()
        }

        /**
         * Copies the buffer's content into a new byte array
         */
        private fun ByteBuffer.toByteArray(): ByteArray {
            // Rewinding copies the whole plane even if something read it earlier; get then moves
            // the position to the limit.
            rewind()
            val data = ByteArray(remaining())
            get(data)
            return data
        }

        override fun analyze(image: ImageProxy) {

            // Frames must be closed or ImageAnalysis stops delivering new ones, so even frames
            // that are skipped are closed.
            if (listeners.isEmpty()) {
                image.close()
                return
            }

            onFrameMetadataAvailable()

            // Since format in ImageAnalysis is YUV, image.planes[0] contains the luminance plane
            val buffer = image.planes[0].buffer
            // Extract image data from callback object
            val data = buffer.toByteArray()
            // Convert the data into an array of pixel values ranging 0-255
            val pixels = data.map { it.toInt() and 0xFF }
            // Compute average luminance for the image
            val luma = pixels.average()
            // Call all listeners with new value
            listeners.forEach { it(luma) }

            // Closed only after every listener has run, which frees CameraX to send the next
            // frame.
            image.close()
        }
    }

    /**
     * Shows each FaceImage's imageUrl in avatarImage: it builds an ImageLoader request and hands
     * it to ShapeImageLoader along with the URL.
     */
    class FaceImageAdapter : BaseBindingAdapter<AvatarBinding, FaceImage>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AvatarBinding {
            return AvatarBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            mViewBinding: AvatarBinding, item: FaceImage, position: Int
        ) {
            with(mViewBinding.avatarImage) {
                val options = RequestOptions()
                val avatarUrl = item.imageUrl
                val avatarPlaceholder = createPlaceholder(this)
                val builder = ImageLoader.with(context).load(avatarUrl).apply(options)
                    .apply {
                        // createPlaceholder may return null, in which case the request goes out
                        // with no placeholder.
                        if (avatarPlaceholder != null) {
                            this.placeholder(avatarPlaceholder)
                        }

                    }
                ShapeImageLoader.loadImage(avatarUrl, builder, this)
            }
        }
    }

    /**
     * Posted to the preview so it runs after layout, when cameraPreview has a display; setting the
     * lens before the provider is fetched means the first bind uses the back camera.
     */
    private class CameraViewSetupTask(private val cameraFragment: CameraFragment) : Runnable {

        override fun run() {
            // The display id set here is what displayListener later compares incoming change
            // events against.
            cameraFragment.displayId = cameraFragment.mBinding.cameraPreview.display.displayId
            cameraFragment.lensFacing = CameraSelector.LENS_FACING_BACK

            // Runs before the provider is fetched, so at this point it disables the switch.
            cameraFragment.updateSwitchButton()
            // The buttons and the camera permission request are set up by the top-level task.
            camera.CameraViewSetupTask(cameraFragment, 0).run()
        }
    }
}
