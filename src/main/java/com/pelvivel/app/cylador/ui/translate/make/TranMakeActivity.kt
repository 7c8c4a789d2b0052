/*
 * Builds a screen that makes a video from a replacement image and a Lottie animation. onCreate
 * reads the intent extras and turns the Lottie "assets" list into image replacements. It then
 * stacks a TranMakeFragment and a VideoPlayFragment in one container, and wires the view model's
 * progress and pause state to listeners. Pressing back asks for confirmation through a cancel
 * dialog before the screen closes.
 */
package com.pelvivel.app.cylador.ui.translate.make

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.asLiveData
import app.ui.base.BaseActivity
import app.binding.ActivityTranMakeBinding
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.segvideo.source.impl.LottieReplaceImage
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.VideoGravity
import com.pelvivel.app.cylador.data.db.DB
import com.google.gson.JsonParser
import app.tellaza.VideoCancelDialog
import app.dialog.VideoPlayFragment
import route.PageRoute
import app.file.SystemUtils
import app.translate.make.DebounceClickListener
import app.translate.make.PauseIconToggleListener
import app.translate.make.TranMakeFragment
import app.translate.make.TranMakeProgressListener
import app.translate.make.TranMakeViewModel
import app.util2.setVisible
import app.util2.showToast

@PageRoute
class TranMakeActivity : BaseActivity() {

    /**
     * The binding is inflated lazily, on its first access in onCreate, so layoutInflater is ready
     * by then.
     */
    val binding  by lazy { ActivityTranMakeBinding.inflate(layoutInflater) }

    private val viewModel: TranMakeViewModel by viewModels()
    private var replaceImagePath: String? = null
    private var lottieJson: String? = null
    private var backgroundUrl: String? = null
    private var foregroundUrl: String? = null
    private var imageBean : ImageBean?=null
    private var videoGravity : VideoGravity? = VideoGravity.CENTER
    private var videoPreviewUrl: String? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)


        replaceImagePath = intent.getStringExtra("params_replace_image_path")
        backgroundUrl = intent.getStringExtra("params_background_url")
        foregroundUrl = intent.getStringExtra("params_foreground_url")
        lottieJson = intent.getStringExtra("params_lottie_json")

        imageBean = intent.getParcelableExtra("params_image_bean")
        // An intent without this extra keeps the CENTER default.
        videoGravity = intent.getParcelableExtra<VideoGravity>("params_video_gravity") ?: VideoGravity.CENTER
        videoPreviewUrl = intent.getStringExtra("params_video_preview_url")

        // These nested lets run the setup only when the replace image path, Lottie JSON, image
        // bean and background URL are all present; if any is missing, no fragment or listener is
        // attached.
        replaceImagePath?.let { replaceImagePath ->
            DB.getInstance().resourceDao().findBySourcePath(replaceImagePath) ?: ResourceBean()
            lottieJson?.let { lottieJson ->
                imageBean?.let { imageBean ->
                    backgroundUrl?.let { backgroundUrl ->
                        val lottieImages = try {
                            // Every entry of "assets" becomes one LottieReplaceImage that points
                            // at the same replace image; for example, assets with ids "a" and "b"
                            // give two replacements that share the one path. A missing key or a
                            // wrong JSON type throws and lands in the catch.
                            JsonParser.parseString(lottieJson).asJsonObject.get("assets").asJsonArray.map {
                                val id = it.asJsonObject["id"].asString
                                LottieReplaceImage(id,replaceImagePath)
                            }.toTypedArray()
                        } catch (e: Exception) {
                            // The early return stops the rest of onCreate from adding fragments to
                            // an activity that is finishing.
                            showToast(this, R.string.video_out_fail)
                            finish()
                            return
                        }
                        val videoMake = VIDEO_MAKE
                        // After recreation the fragment manager restores its fragments itself, so
                        // adding them again would leave duplicates in the container.
                        if (savedInstanceState == null) supportFragmentManager.commit {
                            add(
                                binding.container.id, TranMakeFragment().apply {
                                    arguments = bundleOf(
                                        "params_image_bean" to imageBean,
                                        "params_background_url" to backgroundUrl,
                                        "params_foreground_url" to foregroundUrl,
                                        "params_lottie_json" to lottieJson,
                                        "params_lottie_images" to lottieImages,
                                        "params_video_make" to videoMake,
                                        "params_video_gravity" to videoGravity!!
                                    )
                                }
                            )
                        }

                        // The preview fragment is added after the make fragment in the same
                        // container, so it sits above it.
                        if (savedInstanceState == null) supportFragmentManager.commit {
                            add(
                                binding.container.id,VideoPlayFragment.newInstance(videoPreviewUrl!!)
                            )
                        }

                        // The progress flow becomes LiveData tied to this activity's lifecycle, so
                        // updates stop while the activity is stopped.
                        viewModel.progress.asLiveData().observe(this, TranMakeProgressListener(this))

                        val closeButton = binding.closeButton
                        // Taps on the close button within 300 ms of each other are handled by
                        // DebounceClickListener.
                        closeButton.setOnClickListener(DebounceClickListener(closeButton, 300L, this))

                        viewModel.pauseVisible.observe(this, PauseIconToggleListener(this))

                        // VIDEO_MAKE is true here, so the video make group shows and the photo
                        // edit group stays hidden.
                        binding.videoMakeGroup.setVisible(videoMake)
                        binding.photoEditGroup.setVisible(!videoMake)

                    }
                }
            }
        }


    }

    override fun onBackPressed() {
        // Back only leaves the screen when the dialog's confirm runs super.onBackPressed. The
        // uptime-based tag gives each shown dialog its own tag.
        VideoCancelDialog(false).apply {
            onConfirm = {
                super.onBackPressed()
            }
        }.apply {
            setShowListener {
            }
            setDismissListener {
            }
        }.show(
            supportFragmentManager,
            SystemClock.uptimeMillis().toString(),
        )
    }

    /**
     * This property is set when the activity is constructed, so it already holds its value when
     * onCreate reads it.
     */
    val VIDEO_MAKE = true
}
