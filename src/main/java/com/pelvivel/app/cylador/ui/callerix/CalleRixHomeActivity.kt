/*
 * Shows a two-column list of CalleRixBean items and starts the video detection screen with a photo
 * the user picks for one of them. The view model's aiPhotos state fills the adapter on success.
 * Tapping an item stores it in pendingBean and opens an image selector. A NoFaceRetryEvent later
 * reopens the selector for that same stored bean. The adapter's player is stopped on pause and
 * released on destroy.
 */
package com.pelvivel.app.cylador.ui.callerix

import adapter.CalleRixAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import route.FragmentAnnotation
import route.PageRoute
import app.ui.base.BaseActivity
import app.ui.base.OnItemClickListener
import app.binding.RecyclerScreenBinding
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.widget.TwoColumnSpacingDecoration
import app.dialog.ImageSelectorDialog
import event.NoFaceRetryEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.file.SystemUtils
import callerix.CalleRixViewModel
import callerix.PathSelectCallback
import viewmodel.observeState

@PageRoute
@FragmentAnnotation
class CalleRixHomeActivity: BaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
        /**
         * Wraps the bean's id (widened to Long), video URL, cover, level and function type in a
         * VideoDetail. It then starts VideoDetectActivity with that detail, the picked path, the
         * photo type and the bean itself, tagged with material_type "ai_photo".
         */
        fun openVideoDetect(activity: CalleRixHomeActivity, filePath: String, isHeadPhoto: Int, calleRix: CalleRixBean) {
            val detail = VideoDetail(calleRix.id.toLong(), calleRix.videoUrl, coverImage = calleRix.coverImage, level = calleRix.level, functionType = calleRix.functionType).also {
                val intent = Intent(activity, VideoDetectActivity::class.java).apply {
                    putExtra("param:extra:path", filePath)
                    putExtra("video", it)
                    putExtra("photo_type", isHeadPhoto)
                    putExtra("material_type", "ai_photo")
                    putExtra("ai_photo", calleRix)
                }
                activity.startActivity(intent)
            }
        }
        fun showPhotoDialog(activity: CalleRixHomeActivity, isHeadPhoto: Int, isAutoSelectFirst: Boolean = true, needCrop: Boolean = true, selected: (String) -> Unit) {
            // The picked path reaches selected through a PathSelectCallback bound to this
            // activity. Each show uses the current time in milliseconds as its fragment tag, so
            // repeated calls get distinct tags.
            ImageSelectorDialog.create(isHeadPhoto, isAutoSelectFirst, false, needCrop, true).also {
                it.onSingleSelected = PathSelectCallback(activity, selected)
                it.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

    val binding : RecyclerScreenBinding by lazy {
        RecyclerScreenBinding.inflate(layoutInflater)
    }
    private val viewModel: CalleRixViewModel by viewModels()
    private var isHeadPhoto: Int = DEFAULT_INT
    var pendingBean: CalleRixBean? = null
    /** The mode the photo was picked with (0 camera, 1 album), set by PathSelectCallback. */
    var photoType: Int = DEFAULT_INT

    val adapter: CalleRixAdapter by lazy {
        CalleRixAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    // Stored before the dialog opens so that a later retry event can tell which
                    // item to reuse.
                    pendingBean = items[position]
                    showPhotoDialog(
                        this@CalleRixHomeActivity, 0, false, false,
                        ItemClickCallback(this@CalleRixHomeActivity, this@apply, position)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        viewModel.aiPhotos.observeState(this) {
            // Only the success case is handled, and it replaces the whole list rather than
            // appending to it.
            onSuccess { adapter.replaceItems(it) }
        }
        viewModel.loadAiPhotos()
        binding.recyclerView.addItemDecoration(TwoColumnSpacingDecoration())
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.player.release()
    }

    @Subscribe(priority = 1)
    fun onNoFaceRetryEvent(event: NoFaceRetryEvent) {
        // With priority 1 this runs ahead of default-priority subscribers, and cancelling stops
        // the event reaching them.
        EventBus.getDefault().cancelEventDelivery(event)
        // Defers the dialog until the activity is resumed; if no item was tapped yet, pendingBean
        // is null and nothing opens.
        lifecycleScope.launchWhenResumed {
            pendingBean?.let { calleRix ->
                showPhotoDialog(this@CalleRixHomeActivity, isHeadPhoto) { filePath ->
                    openVideoDetect(this@CalleRixHomeActivity, filePath, photoType, calleRix)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears every selection flag and stops the shared player, so no row shows as selected or
        // playing on return; notifyDataSetChanged then redraws all rows.
        adapter.items.forEach {
            it.isSelect = false
        }
        adapter.player.stop()
        adapter.notifyDataSetChanged()
    }
}
