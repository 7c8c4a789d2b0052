/*
 * Hosts a zoomable drawing view for painting over a photo, with undo, redo, brush-width and save
 * controls. onCreate wires the view model's LiveData to a guide-step observer and posts initial
 * setup onto the drawing view. It hands each click and seek event to a helper object built with
 * this activity. pathHistory and historyIndex are mutable state kept on the activity. Leaving asks
 * for confirmation while pathHistory is non-empty, and onResume either runs the pending action or
 * locks the view.
 */
package com.pelvivel.app.cylador.ui.inpaint

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.galberio.cylador.video.cutout.R
import app.binding.PhotoInPaintActivityBinding
import app.click3.ConfirmDialog
import app.click3.LoadingDialog
import kotlinx.coroutines.launch
import app.imageupload.BackPressHandler
import paint.UndoClickListener
import paint.RedoClickListener
import app.imageupload.DebouncedResultClickListener
import paint.BrushWidthSeekBarListener
import app.imageupload.ImageUploadViewModel
import paint.InitialSetupRunnable
import app.imageupload.GuideStepObserver
import paint.ProcessPathTask
import app.prefs.AppPrefs
import app.file.initStatusBar
import app.util2.AppUtils

class PhotoInPaintActivity : BaseActivity() {
    val binding: PhotoInPaintActivityBinding by lazy { PhotoInPaintActivityBinding.inflate(layoutInflater) }
    var viewWidth = 0
    var viewHeight = 0
    var historyIndex = 0
    var guideShowing = false

    /**
     * Null when the launching intent carries no "path" extra.
     */
    val imagePath by lazy {
        intent.getStringExtra("path")
    }
    val viewModel by viewModels<ImageUploadViewModel>()
    var pathHistory = mutableListOf<String>()
    val loadingDialog by lazy {
        LoadingDialog.newInstance()
    }


    fun processPath(path: String) {
        // Launching in lifecycleScope ties the task to the activity, so it is cancelled on
        // destroy.
        lifecycleScope.launch(block = ProcessPathTask(path, this, null))
    }


    fun confirmLeaveOrFinish() {
        // A non-empty history means there are edits to lose, so the user confirms first; with no
        // history the screen finishes at once.
        if (pathHistory.isNotEmpty()) {
            val dialog = ConfirmDialog.newInstance(
                getString(R.string.confirm_to_leave),
                getString(R.string.discard_photo_in_paint_tips),
                getString(R.string.leave),
                getString(R.string.cancel)
            )
            dialog.confirmAction = ::finish
            // The millisecond timestamp gives each dialog a fresh fragment tag.
            dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        guideShowing = AppPrefs.photoInPaintGuide
        viewModel.liveData.observe(this, Observer(GuideStepObserver(this)))
        // post defers setup until the view has been laid out, so its size is known by then.
        binding.drawZoomImageView.post(InitialSetupRunnable(this))
        // Redo and undo start disabled because no history exists yet.
        binding.ivNext.isEnabled = false
        binding.ivPre.isEnabled = false
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(this))
        binding.toolbar.backListener = View.OnClickListener { confirmLeaveOrFinish() }
        binding.ivNext.setOnClickListener(RedoClickListener(binding.ivNext, 300L, this))
        binding.ivPre.setOnClickListener(UndoClickListener(binding.ivPre, 300L, this))
        binding.tvSaveCurrent.setOnClickListener(DebouncedResultClickListener(binding.tvSaveCurrent, 300L, this))
        // INVISIBLE hides the slider during the guide but keeps its layout space.
        binding.paintWidthProgress.visibility = if (guideShowing) View.INVISIBLE else View.VISIBLE
        binding.paintWidthProgress.setOnSeekBarChangeListener(BrushWidthSeekBarListener(this))
    }


    /**
     * Run on resume only while the feature check passes.
     */
    var pending: Runnable? = null


    override fun onDestroy() {
        super.onDestroy()
        binding.drawZoomImageView.cleanUp()
    }

    override fun onResume() {
        super.onResume()
        if (AppUtils.isFeatureEnabled()) {
            pending?.run()
        } else {
            // With the feature check failing, pending is not run and the drawing view is locked
            // instead.
            binding.drawZoomImageView.featureLocked = true
        }
    }
}
