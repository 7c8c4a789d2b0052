/*
 * Runs segmentation on one or more image paths from the launching intent, then sends the outcome
 * either to the media editor or back to the caller as an activity result. onCreate picks a
 * pipeline from the extras: a path list starts a face-then-thing or thing-then-face run, and a
 * single path starts one of three single-path coroutines, all in lifecycleScope. It also observes
 * the view model's progress and result. Outcomes come through listObserver or singleObserver, or
 * in onResume from the view model's pendingTasks once their count matches the expected images.
 * Every route ends in deliverResult, and a failure opens a retry dialog.
 */
package com.pelvivel.app.cylador.ui.segment.make

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galberio.cylador.video.cutout.R
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import app.crop2.compressImage as compressImageFile
import app.crop2.DetectingStepObserver
import app.crop2.faceThenThing
import app.crop2.ProgressObserver
import app.crop2.ResultDispatchTask
import app.crop2.SegmentViewModel
import app.crop2.SingleFaceLiveDataCoroutine
import app.crop2.SingleFaceThenThingsCoroutine
import app.crop2.SingleThingsThenFaceCoroutine
import app.crop2.thingThenFace
import app.dialog2.FaceNotDetectDialog
import event.CloseEventMessage
import app.file.SystemUtils
import app.prefs.ActivityTracker
import org.greenrobot.eventbus.EventBus
import route.PageRoute
import app.util2.ShimmerPlaceholders
import app.util2.setAspectRatio

@PageRoute
class SegMakeActivity : BaseActivity() {

    companion object {

        /**
         * Default photo type when the "photo_type" extra is absent.
         */
        const val ZERO = 0

        /**
         * Moves compression onto Dispatchers.Default so a main-thread caller suspends instead of
         * blocking; it returns whatever compressImageFile returns, null included.
         */
        @JvmStatic
        suspend fun compressImage(
            activity: SegMakeActivity, path: String,
        ): File? = withContext(Dispatchers.Default) { compressImageFile(path, activity) }

        /**
         * This accessor and shouldSave expose the private lazy extras to code outside the class,
         * reading the intent on first call.
         */
        @JvmStatic
        fun photoTypeOf(activity: SegMakeActivity): Int = activity.photoType

        @JvmStatic
        fun shouldSave(activity: SegMakeActivity): Boolean = activity.save

        /**
         * Starts without a request code, so the new screen's code stays -1 and deliverResult opens
         * the editor instead of setting a result; isFaceThingOrder is stored under
         * "is_face_first".
         */
        @JvmStatic
        fun start(
            path: ArrayList<String>,
            data: DorleBexBean?,
            bean: ImageBean?,
            originPath: ArrayList<String>,
            photoType: Int,
            save: Boolean,
            activity: Activity,
            isFaceThingOrder: Boolean,
            funcFrom: String,
        ) {
            val mIntent = Intent(activity, SegMakeActivity::class.java)
            mIntent.putStringArrayListExtra("path_list", path)
            mIntent.putExtra("data", data)
            mIntent.putExtra("bean", bean)
            mIntent.putStringArrayListExtra("originPath_list", originPath)
            mIntent.putExtra("photo_type", photoType)
            mIntent.putExtra("save", save)
            mIntent.putExtra("is_face_first", isFaceThingOrder)
            mIntent.putExtra("params:from_func", funcFrom)
            activity.startActivity(mIntent)
        }

        /**
         * Same extras as start, plus "code". That extra switches deliverResult to setResult and
         * becomes the retry index after a single-image failure.
         */
        @JvmStatic
        fun startForResult(
            path: ArrayList<String>,
            data: DorleBexBean?,
            bean: ImageBean?,
            requestCode: Int,
            originPath: ArrayList<String>,
            photoType: Int,
            save: Boolean,
            activity: Activity,
            isFaceThingOrder: Boolean,
            funcFrom: String,
        ) {
            val mIntent = Intent(activity, SegMakeActivity::class.java)
            mIntent.putExtra("path_list", path)
            mIntent.putExtra("data", data)
            mIntent.putExtra("bean", bean)
            mIntent.putExtra("code", requestCode)
            mIntent.putExtra("originPath_list", originPath)
            mIntent.putExtra("photo_type", photoType)
            mIntent.putExtra("save", save)
            mIntent.putExtra("is_face_first", isFaceThingOrder)
            mIntent.putExtra("params:from_func", funcFrom)
            activity.startActivityForResult(mIntent, requestCode)
        }
    }

    /**
     * Inflated on first access, which onCreate triggers through setContentView; a missing child
     * view throws there.
     */
    val binding by lazy(BindingInflater(this))
    /**
     * Built on first access from this activity's ViewModelStore and default factory, so it lives
     * as long as that store.
     */
    val viewModel by ViewModelLazy(
        SegmentViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this)
    )

    private val dorleBexBean by lazy { intent.getParcelableExtra<DorleBexBean>("data") }
    private val imageBean by lazy { intent.getParcelableExtra<ImageBean>("bean") }
    /**
     * -1 when no "code" extra was given, which deliverResult treats as not started for a result.
     */
    val code by lazy { intent.getIntExtra("code", -1) }
    val originPath by lazy { intent.getStringExtra("originPath") }
    val originPathList by lazy { intent.getStringArrayListExtra("originPath_list") }
    val pathList by lazy { intent.getStringArrayListExtra("path_list") }
    private val photoType by lazy { intent.getIntExtra("photo_type", ZERO) }
    /**
     * True when the extra is missing.
     */
    private val save by lazy { intent.getBooleanExtra("save", true) }
    private val isOnlyCutFace by lazy { intent.getBooleanExtra("is_only_cut_face", false) }
    private val isFaceFirst by lazy {
        intent.getBooleanExtra("is_face_first", false)
    }
    private val funcFrom by lazy {
        // Falls back to a fixed marker when no source function was passed; it is forwarded to the
        // editor.
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    /**
     * Multi-image results: only applied while this screen is the started activity; a failure
     * offers a retry for entry 1.
     */
    val listObserver = Observer<Result<List<Pair<String, Int>>>> { result ->
        if (ActivityTracker.ActivityCallbacks.tracker.getStartedActivity() !is SegMakeActivity) return@Observer
        if (result.isFailure) {
            showFailDialog(result.exceptionOrNull(), 1)
        } else {
            // A null success value reaches deliverResult as null, which only finishes the screen.
            deliverResult(result.getOrNull(), false)
        }
    }

    /**
     * Single-image result: a failure offers a retry with the request code, a success is delivered
     * as a one-entry list (null when the value is null).
     */
    val singleObserver = Observer<Result<Pair<String, Int>>> { result ->
        if (ActivityTracker.ActivityCallbacks.tracker.getStartedActivity() !is SegMakeActivity) return@Observer
        if (result.isFailure) {
            // When started through start, code is -1 and that is the index the retry dialog
            // receives.
            showFailDialog(result.exceptionOrNull(), code)
        } else {
            val data = result.getOrNull()
            deliverResult(if (data != null) mutableListOf(data) else null, true)
        }
    }

    /**
     * Not assigned in this class's own methods; onDestroy checks isInitialized before detaching
     * because reading an unassigned lateinit throws.
     */
    lateinit var faceThenThingLiveData: LiveData<Result<List<Pair<String, Int>>>>
    lateinit var thingThenFaceLiveData: LiveData<Result<List<Pair<String, Int>>>>

    lateinit var singleFaceThenThingsLiveData: LiveData<Result<Pair<String, Int>>>
    lateinit var singleThingsThenFaceLiveData: LiveData<Result<Pair<String, Int>>>
    lateinit var singleFaceLiveData: LiveData<Result<Pair<String, Int>>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First access of binding, so the layout is inflated here.
        setContentView(binding.rootView)
        SystemUtils.initStatusBar(this, true, false)

        // A non-empty path list takes the multi-image route; otherwise only the single "path"
        // extra is read.
        if (pathList.orEmpty().isNotEmpty()) {

            // Both branches first show step 1 of N, e.g. step 1 of 3 for three paths. The order
            // flag decides which detection runs first.
            if (isFaceFirst) {
                pathList?.let { pathList2 ->
                    binding.messageText.text = getString(
                        R.string.activity_seg_detecting_step,
                        1,
                        pathList2.size,
                    )

                    // Launched in lifecycleScope, so the run is cancelled when the activity is
                    // destroyed.
                    lifecycleScope.launch { faceThenThing(pathList2, this@SegMakeActivity) }
                }
            } else {
                pathList?.let { pathList2 ->
                    binding.messageText.text = getString(
                        R.string.activity_seg_detecting_step,
                        1,
                        pathList2.size,
                    )
                    lifecycleScope.launch { thingThenFace(this@SegMakeActivity, pathList2) }
                }
            }
        } else {

            // Face-only mode wins over the order flag; a missing or empty path starts nothing and
            // leaves the screen open.
            if (isOnlyCutFace) {
                val path = intent.getStringExtra("path")
                if (!path.isNullOrEmpty()) {

                    lifecycleScope.launch { SingleFaceLiveDataCoroutine(this@SegMakeActivity, path)() }
                }
            } else if (isFaceFirst) {
                val path = intent.getStringExtra("path")

                if (!path.isNullOrEmpty()) {
                    lifecycleScope.launch { SingleFaceThenThingsCoroutine(this@SegMakeActivity, path)() }
                }
            } else {
                val path = intent.getStringExtra("path")

                if (!path.isNullOrEmpty()) {

                    lifecycleScope.launch { SingleThingsThenFaceCoroutine(this@SegMakeActivity, path)() }
                }
            }
        }

        // Both observers are bound to this lifecycle, and every update builds a fresh observer
        // wrapper and invokes it with the value.
        viewModel.progress.observe(this) { ProgressObserver(this)(it) }
        viewModel.result.observe(this) { DetectingStepObserver(this)(it) }
    }

    /**
     * Removes the owner-bound observers, then detaches the shared Observer instances from
     * whichever LiveData fields were assigned, all before super.onDestroy.
     */
    override fun onDestroy() {
        viewModel.progress.removeObservers(this)
        viewModel.result.removeObservers(this)
        if (::faceThenThingLiveData.isInitialized) faceThenThingLiveData.removeObserver(listObserver)
        if (::thingThenFaceLiveData.isInitialized) thingThenFaceLiveData.removeObserver(listObserver)
        if (::singleFaceThenThingsLiveData.isInitialized) singleFaceThenThingsLiveData.removeObserver(singleObserver)
        if (::singleThingsThenFaceLiveData.isInitialized) singleThingsThenFaceLiveData.removeObserver(singleObserver)
        if (::singleFaceLiveData.isInitialized) singleFaceLiveData.removeObserver(singleObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including when returning from another screen.
        EventBus.getDefault().post(CloseEventMessage())

        // Delivers only when the view model already holds every result. Example: with 3 paths, 3
        // pending tasks delivers a multi result, while 2 returns and waits. With no path list,
        // exactly 1 pending task delivers a single result.
        val resultData = if (pathList.orEmpty().isNotEmpty()) {
            val pendingTasks = viewModel.pendingTasks
            if (pendingTasks.size == requireNotNull(pathList).size) {
                pendingTasks to "multi"
            } else null
        } else {
            val pendingTasks = viewModel.pendingTasks
            if (pendingTasks.size == 1) {
                pendingTasks to "single"
            } else null
        } ?: return

        // The string tag only carries whether the result is single.
        deliverResult(resultData.first, resultData.second == "single")
    }

    /**
     * Turns (path, type) pairs into PicCommonBean items. A null or empty list just finishes. Code
     * -1 opens MediaEditActivity and finishes. Any other code returns the pairs with RESULT_OK and
     * finishes.
     */
    fun deliverResult(pathList: List<Pair<String, Int>>?, isSingle: Boolean) {
        val contents = pathList?.map {
            PicCommonBean(
                it.first, it.second
            )
        }

        if (pathList.isNullOrEmpty()) {
            finish()
        } else if (code == -1) {
            // not started for a result: open the editor with the segmented pictures
            val data = contents.orEmpty()

            // Single mode forwards only the first bean and starts loading its image into the
            // avatar view before leaving.
            if (isSingle) {
                val media = data.first()
                loadFaceImage(media.path)

                val mIntent = Intent(this, MediaEditActivity::class.java)
                mIntent.putExtra("pic_common_bean_list", arrayListOf(media))
                // The typed null casts select a putExtra overload, since a bare null would be
                // ambiguous.
                mIntent.putExtra("video_array", null as Array<Parcelable>?)
                mIntent.putExtra("image_bean_parcelable", this.dorleBexBean)
                mIntent.putExtra("data_bean_parcelable", this.imageBean)
                mIntent.putExtra("params:from_type", null as String?)
                mIntent.putExtra("params:from_func", this.funcFrom)
                startActivity(mIntent)
            } else {
                val mIntent = Intent(this, MediaEditActivity::class.java)
                mIntent.putExtra("pic_common_bean_list", arrayListOf(*data.toTypedArray()))
                mIntent.putExtra("video_array", null as Array<Parcelable>?)
                mIntent.putExtra("image_bean_parcelable", this.dorleBexBean)
                mIntent.putExtra("data_bean_parcelable", this.imageBean)
                mIntent.putExtra("params:from_type", null as String?)
                mIntent.putExtra("params:from_func", this.funcFrom)
                startActivity(mIntent)
            }
            // Runs after either editor branch, so this screen is gone once the editor opens.
            finish()
        } else {
            val data = Intent()
            if (isSingle) {
                // The key depends on the mode, so the caller must read "path_and_type" for one
                // pair or "path_and_type_list" for several.
                data.putExtra("path_and_type", pathList.first())
            } else {
                data.putExtra("path_and_type_list", arrayListOf(*pathList.toTypedArray()))
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Shows a placeholder built from the loading animation view while Glide loads. Once the
     * drawable is ready, avatarImage is sized to its intrinsic aspect ratio within rootView.
     */
    fun loadFaceImage(path: String) {
        Glide
            .with(this)
            .load(path)
            .placeholder(ShimmerPlaceholders.createPlaceholder(binding.loadingAnimation))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    resource?.let { drawable ->
                        binding.avatarImage.setAspectRatio(drawable.intrinsicWidth, drawable.intrinsicHeight, binding.rootView)
                    }

                    // Returning false lets Glide still set the drawable on avatarImage.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false keeps Glide's default failure handling; nothing else happens
                    // on error.
                    return false
                }
            })
            .into(binding.avatarImage)
    }

    /**
     * Prints the trace, then shows a dialog whose listener is a ResultDispatchTask for the same
     * index. The tag is the current millisecond time, giving each dialog its own tag unless two
     * open within one millisecond.
     */
    fun showFailDialog(e: Throwable?, index: Int) {
        e?.printStackTrace()

        FaceNotDetectDialog.newInstance("seg", index).apply {
            setTitle(this@SegMakeActivity.getString(R.string.seg_make_fail))
            setMessage(this@SegMakeActivity.getString(R.string.seg_make_retry))
            setListener((ResultDispatchTask(this@SegMakeActivity, index)))
            setShowListener { }
            setDismissListener { }
        }.show(supportFragmentManager, System.currentTimeMillis().toString())
    }
}
