/*
 * Runs a face-swap job in one of three modes chosen from intent extras, showing the template while
 * it works. The companion starters fill the extras, and onCreate picks the mode. Image mode runs
 * when both image extras are non-empty. The AI-photo flow runs when the ai_photo parcelable
 * exists. Otherwise video mode runs with params. Each mode observes its own TellaZaViewModel
 * LiveData through a callback object, and progress is observed in every mode.
 */
package com.pelvivel.app.cylador.ui.video.make

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.db.DB
import app.binding.ToolbarProgressBinding
import ext.LoadListener
import app.util2.ShimmerPlaceholders
import app.util2.setVisible
import app.tellaza.DebouncedClickListener
import app.tellaza.TellaZaViewModel
import app.tellaza.ImageMakeResultCallback
import app.tellaza.VideoCancelDialog
import app.tellaza.VideoMakeResultCallback
import app.tellaza.VideoMakeStartCallback
import app.tellaza.VideoProgressCallback
import app.prefs.AppRequestManager
import com.pelvivel.app.cylador.core.ImageRequestOptions
import app.dialog.VideoPlayFragment
import route.PageRoute
import app.util2.AppUtils
import app.file.initStatusBar
import java.io.File

/**
 * 视频合成
 */
@PageRoute
class VideoMakeActivity : BaseActivity() {

    /**
     * Only startWithImage and startWithVideo put this extra, yet the !! never fails in image mode:
     * the value is read only through videoFragment, and image mode never calls addVideoFragment.
     */
    private val video: String by lazy {
        intent.getStringExtra("param:extra:video")!!
    }

    /**
     * Only startWithVideo puts this extra, and it is read only in the final branch of onCreate.
     * Intents from startWithImage carry ai_photo, so they take the AI-photo branch and never
     * evaluate this !!.
     */
    private val params: String by lazy {
        intent.getStringExtra("param:extra:params")!!
    }

    /**
     * All three starters put this extra, so the !! holds for intents they build.
     */
    val sourceId: String by lazy {
        intent.getStringExtra("param:extra:source:id")!!
    }

    /**
     * This is non-null only for intents from startWithImage, and in that case it selects the
     * AI-photo branch.
     */
    private val calleRixBean: CalleRixBean? by lazy {
        intent.getParcelableExtra("param:extra:ai_photo")
    }

    private val videoFragment: VideoPlayFragment by lazy {
        VideoPlayFragment.newInstance(video)
    }

    val binding: ToolbarProgressBinding by lazy {
        ToolbarProgressBinding.inflate(layoutInflater)
    }

    var currentStep = INITIAL_VALUE

    /**
     * 是否为图片模式
     */
    private var isImageMode = false

    companion object {
        private const val INITIAL_VALUE = 0

        @JvmStatic
        fun startWithVideo(
            target: String,
            video: String,
            level: Int,
            activity: Activity,
            sourceId: String,
            params: String
        ) {
            val intent = Intent(activity, VideoMakeActivity::class.java).apply {
                putExtra("param:extra:target", target)
                putExtra("param:extra:video", video)
                putExtra("param:extra:params", params)
                putExtra("param:extra:level", level)
                putExtra("param:extra:source:id", sourceId)
            }
            activity.startActivity(intent)
        }
        /**
         * AI photo flow: the face at target is fused into the video of the calleRix template.
         */
        @JvmStatic
        fun startWithImage(
            target: String,
            calleRix: CalleRixBean,
            video: String,
            level: Int,
            activity: Activity,
            sourceId: String,
        ) {
            val intent = Intent(activity, VideoMakeActivity::class.java).apply {
                putExtra("param:extra:target", target)
                putExtra("param:extra:ai_photo", calleRix)
                putExtra("param:extra:video", video)
                putExtra("param:extra:level", level)
                putExtra("param:extra:source:id", sourceId)
            }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startWithImages(
            templateImage: String,
            targetImage: String,
            level: Int,
            activity: Activity,
            sourceId: String,
        ) {
            val intent = Intent(activity, VideoMakeActivity::class.java).apply {
                putExtra("param:extra:image:template", templateImage)
                putExtra("param:extra:image:target", targetImage)
                putExtra("param:extra:level", level)
                putExtra("param:extra:source:id", sourceId)
            }
            activity.startActivity(intent)
        }
    }

    private val viewModel by viewModels<TellaZaViewModel>()

    /**
     * super.onBackPressed runs only inside onConfirm, so closing the dialog any other way keeps
     * the activity open. The time-based tag gives each shown dialog a distinct fragment tag.
     */
    override fun onBackPressed() {
        VideoCancelDialog(isImageMode).apply {
            onConfirm = {
                super.onBackPressed()
            }
        }.apply {
            setShowListener {
            }
            setDismissListener {
            }
        }.show(supportFragmentManager, System.currentTimeMillis().toString())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initStatusBar(true)

        // The !! makes onCreate throw if the toolbar layout has no iv_back view.
        val backView = binding.toolBar.findViewById<View>(R.id.iv_back)!!
        backView.setOnClickListener(DebouncedClickListener(backView, 300L, this))

        val template = intent.getStringExtra("param:extra:image:template")
        val target = intent.getStringExtra("param:extra:image:target")
        // Every starter puts a level, so the default of 2 applies only to intents built elsewhere.
        val level = intent.getIntExtra("param:extra:level", 2)

        // 图片模式，换脸后生成静态图
        when {
            // This branch is checked first. An intent carrying both image extras therefore enters
            // image mode even if it also has ai_photo.
            !template.isNullOrEmpty() && !target.isNullOrEmpty() -> {
                isImageMode = true
                binding.imageView.setVisible(true)
                val placeholder = ShimmerPlaceholders.createPlaceholder(binding.imageView)
                val imageOptions = ImageRequestOptions()
                val request = (Glide.with(this) as AppRequestManager).asDrawable()
                    .load(template)
                    .apply(imageOptions)
                // The shimmer placeholder is attached only when ShimmerPlaceholders returns one;
                // otherwise the request loads with no placeholder.
                if (placeholder != null) {
                    request.placeholder(placeholder)
                }
                request.listener(LoadListener(template)).into(binding.imageView)

                // The generated still image goes into the app's video result directory, and level
                // is handed to the result callback.
                viewModel.getTellaZaImageResult(AppUtils.getVideoResultDir(this), template, target)
                    .observe(this, Observer(ImageMakeResultCallback(level, this@VideoMakeActivity)))
            }
            //AI换脸流程
            calleRixBean != null -> {
                // The target extra is looked up as a face-fusion resource. Both !! operators crash
                // onCreate if the extra or the database row is missing.
                val userBean = DB.getInstance().resourceDao().findByFaceFusion(intent.getStringExtra("param:extra:target")!!)!!
                val file = File(userBean.sourcePath)
                addVideoFragment()
                // In this mode the start result arrives on the shared facePortraitResult LiveData,
                // which is observed before runTellaZa is called. The other two modes observe the
                // LiveData returned by their call instead.
                viewModel.facePortraitResult.observe(this, Observer(VideoMakeStartCallback(this@VideoMakeActivity, level)))
                viewModel.runTellaZa(file,
                    calleRixBean!!.type!!)
            }
            else -> {
                // This is the same lookup and crash rule as the AI-photo branch. Intents from
                // startWithVideo do set the target extra.
                val userBean = DB.getInstance().resourceDao().findByFaceFusion(intent.getStringExtra("param:extra:target")!!)!!
                val file = File(userBean.sourcePath)
                addVideoFragment()
                // The raw params string from the intent is passed through unchanged with the
                // user's source file.
                viewModel.getTellaZaVideoResult(file, params)
                    .observe(this, Observer(VideoMakeResultCallback(this@VideoMakeActivity, level))
                    )
            }
        }

        // 监听换脸进度
        viewModel.tellaZaProgress.observe(this, Observer(VideoProgressCallback(this@VideoMakeActivity))
        )
    }

    private fun addVideoFragment() {
        val supportFragmentManager = supportFragmentManager
        // After recreation the fragment manager restores the tagged fragment itself. Checking the
        // tag first stops a second VideoPlayFragment from replacing it on each onCreate.
        if (supportFragmentManager.findFragmentByTag("tag_video_fragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frameLayout.id, videoFragment, "tag_video_fragment")
                .commit()
        }
    }
}
