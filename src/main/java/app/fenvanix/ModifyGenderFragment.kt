/*
 * Shows a gender-swapped version of a photo passed in by path, with a loading animation and either
 * a clear or a blurred preview. onCreate reads the path and gender from arguments, onViewCreated
 * replaces the path with a thumbnail copy, wires the buttons and then calls runModifyFlow.
 * Progress lives in the lazily built FaceBean: isPreLoad moves from pending to ready to done, and
 * isUnlocked (or a low-end device) decides whether the real edit runs or is only simulated. A
 * deferred Runnable in pendingAction is replayed once on the next resume or login.
 */
package app.fenvanix

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.LottieItemBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.core.ImageRequestBuilder
import com.pelvivel.app.cylador.data.bean.baidu.FaceLocation
import app.file.SystemUtils
import adapter.ShapeImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppPrefs
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.base.BasePermissionFragment
import app.util2.CrashReportingCallback
import route.FragmentAnnotation
import route.PageRoute
import event.LoginEvent
import app.util2.AppUtils
import app.util2.ShimmerPlaceholders
import app.util2.MediaFileUtils
import app.util2.hide
import app.util2.setVisible
import app.util2.show
import app.util2.showToast
import analytics.EventReporter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

@PageRoute
@FragmentAnnotation
class ModifyGenderFragment : BasePermissionFragment() {

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
        private const val PARAM_IMG_PATH: String = "young:param:imgPath"
        private const val PARAM_GENDER_TYPE: String = "young:param:genderType"
        private const val STATE_PENDING: Int = 0
        private const val STATE_READY: Int = 1
        private const val STATE_DONE: Int = 2

        /**
         * Clears the loading animation and text. The subtitle and contentRow show only on the
         * simulated path, meaning a device that is not low-end and a state that is not unlocked;
         * on the real-edit path both stay hidden.
         */
        @JvmStatic fun updateModifyingUi(fragment: ModifyGenderFragment) { var ui = fragment.mBinding; ui.animationView.hide(); ui.actionText.hide(); var subtitleText = ui.subtitleText; subtitleText.setVisible(!AppUtils.isLowEndDevice() && !fragment.state.isUnlocked); var contentRow = ui.contentRow; contentRow.setVisible(!AppUtils.isLowEndDevice() && !fragment.state.isUnlocked) }

        /**
         * The opposite of updateModifyingUi: shows the animation with the given text and hides the
         * subtitle and contentRow, whatever the state.
         */
        @JvmStatic fun updateLoadingUi(fragment: ModifyGenderFragment, text: String) { var ui = fragment.mBinding; ui.animationView.show(); ui.actionText.show(); ui.actionText.setText(text); var hideText = ui.subtitleText; hideText.hide(); var contentRow = ui.contentRow; contentRow.hide() }
    }

    lateinit var mBinding: LottieItemBinding

    lateinit var mImgPath: String

    /**
     * Set elsewhere to an action that must wait. Both loginSuccess and onResume take and clear it
     * before running it, so it runs at most once.
     */
    var pendingAction: Runnable? = null

    // 1 for male, 0 otherwise
    var genderType: Int = 1

    /**
     * Non-null asserted, so opening this fragment without a location argument throws on first
     * access.
     */
    val location: FaceLocation by lazy { this.requireArguments().getParcelable<FaceLocation>("young:param:location")!! }

    val editType: Int by lazy { this.requireArguments().getInt("young:param:edit_type") }

    /**
     * Built on first access and keeps the mImgPath value from that moment. The first access comes
     * from initView, after onViewCreated has swapped in the thumbnail path. isPreLoad starts at 0,
     * which is STATE_PENDING.
     */
    val state: FaceBean by lazy {
        FaceBean(
            0,
            -1,
            this.mImgPath,
            null,
            false,
            0,
            false
        )
    }

    /**
     * With no such argument the event at initView becomes "unknow_bj".
     */
    val fromFunc: String by lazy { this.arguments?.getString("params:from_func") ?: "unknow" }

    override fun initView() {
        // Reports an event named from fromFunc, then draws the first preview. State is still
        // pending there, so the image is blurred.
        EventReporter.reportMemberShow("${fromFunc}_bj")
        this.showPreview(this.mImgPath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginEvent) {
        val action = this.pendingAction
        if (action != null) {
            // Cleared before the feature check, so when the feature is disabled the action is
            // dropped, not kept for later.
            this.pendingAction = null
            if (AppUtils.isFeatureEnabled()) action.run()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.arguments?.let {
            // mImgPath is set only when arguments exist. Without them, the later reads of this
            // lateinit field throw.
            this.mImgPath = it.getString(PARAM_IMG_PATH, "")
            // Only the exact string "male" gives 1. A missing value falls back to "female", and
            // that or any other string gives 0.
            this.genderType = if ("male" == it.getString(PARAM_GENDER_TYPE, "female")) 1 else 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.mBinding = LottieItemBinding.inflate(inflater, container, false)
        return this.mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the stored counter to 0 whenever this fragment is destroyed.
        AppPrefs.motivationVideoAdLoadFail = 0
    }

    override fun onResume() {
        super.onResume()
        val action = this.pendingAction
        if (action != null) {
            this.pendingAction = null
            if (AppUtils.isFeatureEnabled()) action.run()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        SystemUtils.initStatusBar(this, true)
        this.lifecycleScope.launch {
            // Suspends until the thumbnail is written to the age-modify result directory, with
            // 1200 passed as an argument. The edit and every preview then use that copy, not the
            // path passed in.
            val run = MediaFileUtils.extractThumbnailAsync(File(this@ModifyGenderFragment.mImgPath), 1200, AppUtils.getAgeModifyResultDir(CylaDorApp.getInstance())).path
            this@ModifyGenderFragment.mImgPath = run
            initView()
            with(this@ModifyGenderFragment.mBinding.closeButton) {
                // The listeners are attached only after the thumbnail exists, so taps cannot reach
                // handlers that need the new path. Each handler gets the view, 300 and this
                // fragment.
                setOnClickListener(BackClickListener(this, 300, this@ModifyGenderFragment))
            }
            with(this@ModifyGenderFragment.mBinding.titleText) {
                setOnClickListener(DebounceSaveClickListener(this, 300, this@ModifyGenderFragment))
            }
            with(this@ModifyGenderFragment.mBinding.contentRow) {
                setOnClickListener(DebouncedClickListener(this, 300, this@ModifyGenderFragment))
            }
            this@ModifyGenderFragment.runModifyFlow()
        }
    }

    /**
     * launch returns at once, so the free-trial count at the end goes up as soon as this is
     * called, before any edit finishes. It goes up again on every call.
     */
    fun runModifyFlow() {
        this.lifecycleScope.launch {
            when (this@ModifyGenderFragment.state.isPreLoad) {
                STATE_PENDING, STATE_READY -> {
                    if (AppUtils.isLowEndDevice() || this@ModifyGenderFragment.state.isUnlocked) {
                        // Pending shows the loading string. Ready shows the pre-loading string,
                        // for example after a simulated pass that has since been unlocked.
                        updateLoadingUi(this@ModifyGenderFragment, this@ModifyGenderFragment.resources.getString(if (this@ModifyGenderFragment.state.isPreLoad == STATE_PENDING) R.string.modify_photo_loading else R.string.modify_photo_pre_loading))
                        val context = CylaDorApp.getInstance()
                        val externalFilesDir = context.getExternalFilesDir("gender_modify_result")
                        // The result directory is app-specific external storage. The assertion
                        // throws if that storage is unavailable.
                        val avatarPath = externalFilesDir?.path!!
                        val gender = this@ModifyGenderFragment.genderType
                        val imgPath = this@ModifyGenderFragment.mImgPath
                        // The edit runs on the IO dispatcher. The coroutine resumes on the main
                        // thread before touching views.
                        val result: File? = withContext(Dispatchers.IO) { GenderEditTask(
                            imgPath,
                            gender,
                            avatarPath,
                            this@ModifyGenderFragment
                        ).edit()}
                        // Re-enabled whether or not the edit succeeded.
                        this@ModifyGenderFragment.mBinding.titleText.isEnabled = true
                        if (result != null) {
                            // The state is set to done before showPreview, so that call takes the
                            // clear branch and shows the result file.
                            this@ModifyGenderFragment.state.isPreLoad = STATE_DONE
                            this@ModifyGenderFragment.state.outputPath = result.absolutePath
                            updateModifyingUi(this@ModifyGenderFragment)
                            this@ModifyGenderFragment.showPreview(result.absolutePath)
                            result.absolutePath
                        } else {
                            // On failure the state stays as it was, so a later call will try the
                            // edit again.
                            this@ModifyGenderFragment.requireContext().showToast("性别修改失败，请检查log解决问题")
                        }
                        return@launch
                    }
                    // Without access the result is only simulated before showing the purchase option
                    if (this@ModifyGenderFragment.state.isPreLoad == STATE_PENDING) {
                        updateLoadingUi(this@ModifyGenderFragment, this@ModifyGenderFragment.resources.getString(R.string.modify_photo_loading))
                        delay(2000)
                        this@ModifyGenderFragment.state.isPreLoad = STATE_READY
                    }
                    updateModifyingUi(this@ModifyGenderFragment)
                }
                STATE_DONE -> {
                    this@ModifyGenderFragment.state.isPreLoad = STATE_DONE
                    updateModifyingUi(this@ModifyGenderFragment)
                }
            }
        }
        AppPrefs.incrementFreeTrailCount()
    }

    fun showPreview(imagePath: String) {
        AppUtils.isFeatureEnabled()
        // The clear image needs both a done state and real access (a low-end device or an unlocked
        // state). Any other combination, including done but locked, gets the blurred load below.
        if (this.state.isPreLoad == STATE_DONE && (AppUtils.isLowEndDevice() || this.state.isUnlocked)) {
            val binder = this.mBinding.coverImage
            val ctx = this.requireContext()
            val placeholder = ShimmerPlaceholders.createPlaceholder(binder)
            val glideRequests = ImageLoader.with(ctx)
            // Disk caching is off, so each load reads the file at imagePath instead of a cached
            // copy.
            val request = (glideRequests.asDrawable().load(imagePath) as ImageRequestBuilder<Drawable>).apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            if (placeholder != null) {
                // The shimmer placeholder is optional and applied only when createPlaceholder
                // returns one.
                request.placeholder(placeholder)
            }
            ShapeImageLoader.loadImage(imagePath, request, binder)
        } else {
            // Blurred preview while the result is not available to the user
            val binder = this.mBinding.coverImage
            val ctx = this.requireContext()
            val placeholder = ShimmerPlaceholders.createPlaceholder(binder)
            CrashReportingCallback<Drawable>(imagePath)
            CrashReportingCallback<Drawable>(imagePath)
            val glideRequests = ImageLoader.with(ctx)
            val request = (glideRequests.asDrawable().load(imagePath) as ImageRequestBuilder<Drawable>).apply(
                RequestOptions.bitmapTransform(BlurTransformation(25, 3)).diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ShapeImageLoader.loadImage(imagePath, request, binder)
        }
    }
}
