/*
 * Screen for trimming one or more videos and picking replacements for them before further editing.
 * onCreate reads a path list from the intent, passes it to the view model, and sets up an
 * ExoPlayer, a frame strip (videoEditView) and a horizontal clip list whose listeners are built
 * with this activity. A main-looper Handler drives playback: message 0 seeks to a start time, and
 * while playing, message 1 reposts itself every 500 ms to keep the strip's position in sync and to
 * loop inside the selected range. When the picker result arrives, the picked paths are paired by
 * index with the current clips into VideoExtData. The array then goes to MediaEditActivity or back
 * to the caller, depending on whether a request code was passed.
 */
package com.pelvivel.app.cylador.ui.segment.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ImagePickerFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import app.binding.VideoEditorBinding
import app.media.deal.SpaceItemDecoration
import event.ReselectPicEvent
import java.io.File
import java.io.Serializable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import route.FragmentAnnotation
import route.PageRoute
import app.segment.ItemClickHandler
import app.segment.ItemRemovedHandler
import app.segment.PickVideoAction
import app.segment.SegmentRangeHandler
import app.segment.SubTitleStyler
import app.segment.ThrottledClickListener
import app.segment.UsedTimeUpdater
import app.segment.VideoEditActionClickListener
import app.segment.VideoEditPlayerListener
import segment.VideoEditViewModel
import app.segment.VoiceClickHandler
import app.file.SystemUtils
import app.util2.MediaFileUtils
import app.util2.showToast
import video.list.VideoListAdapter

@FragmentAnnotation
@PageRoute
class VideoEditActivity : ImagePickerFragment() {
    val viewModel: VideoEditViewModel by viewModels()
    val binding: VideoEditorBinding by lazy { VideoEditorBinding.inflate(layoutInflater) }
    /**
     * Parcelable extras are read once, on first access; they are null when the caller did not
     * supply them, and onActivityResult falls back to defaults in that case.
     */
    val imageBean: ImageBean? by lazy {
        intent.getParcelableExtra("params_image_bean")
    }
    val dorleBexBean: DorleBexBean? by lazy {
        intent.getParcelableExtra("params_image_deal_bean")
    }
    /**
     * The tag is passed on unchanged to MediaEditActivity.
     */
    val funcFrom: String by lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    // -1005: opened without a request code
    var pendingRequestCode = -1005
    /**
     * Kept so setupPlayer can detach the previous listener before adding a new one, so a player
     * never carries two of them.
     */
    private var playerListener: VideoEditPlayerListener? = null

    /**
     * Runs on the main thread. The selected state of binding.imageView serves as the "should be
     * playing" flag for both messages.
     */
    @SuppressLint("HandlerLeak")
    @JvmField
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // seek to the position carried in msg.obj
                0 -> {
                    // The sender must box a Long in obj; any other type throws ClassCastException
                    // here.
                    val startTime = msg.obj as Long
                    binding.videoEditView.position = startTime
                    val player = binding.playerView.player ?: return
                    player.seekTo(DEFAULT_INDEX, startTime)
                    // When the play flag is off, the message only seeks and never starts the
                    // polling loop.
                    if (!binding.imageView.isSelected) return
                    player.play()
                    if (isDestroyed) return
                    sendEmptyMessageDelayed(1, 500L)
                }

                // keep the edit view in sync with playback and loop inside the selected range
                1 -> {
                    val player = binding.playerView.player ?: return
                    val playedTime = player.currentPosition
                    binding.videoEditView.position = playedTime
                    val startTime = binding.videoEditView.getStartTime()
                    val endTime = binding.videoEditView.getEndTime()
                    // Example: with a range of 2000 to 5000 ms, a position of 5100 seeks back to
                    // 2000. A position exactly at the start also seeks to the start.
                    if (playedTime >= endTime || playedTime <= startTime) {
                        player.seekTo(startTime)
                    }
                    if (isDestroyed) return
                    if (!binding.imageView.isSelected) return
                    val thePlayer = binding.playerView.player
                    // 4: ended, 1: idle
                    if (thePlayer != null &&
                        thePlayer.playbackState != Player.STATE_ENDED &&
                        thePlayer.playbackState != Player.STATE_IDLE &&
                        thePlayer.playWhenReady
                    ) {
                        // The loop reposts itself only while the player is neither ended nor idle
                        // and has playWhenReady set. Once it stops, a new message 0 or 1 is needed
                        // to restart it.
                        sendEmptyMessageDelayed(1, 500L)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, false)
        // A missing extra gives an empty array, and the early return below then leaves the player,
        // frame strip and list unset.
        val paths = intent.getStringArrayExtra("params_path_list") ?: arrayOf()
        // The -1005 default marks a launch through start(); onActivityResult relies on it to
        // choose between forwarding and returning a result.
        pendingRequestCode = intent.getIntExtra("params_request_code", -1005)
        viewModel.setPathList(paths)
        binding.toolBar.setSubTitle(SubTitleStyler(this))
        if (paths.isEmpty()) return
        val player = binding.playerView.exoPlayer
        setupPlayer()
        // The frame strip always starts on the first path, while setupPlayer loads whichever item
        // the view model reports as selected.
        binding.videoEditView.video = paths[0]
        binding.videoEditView.loadFrames()
        binding.videoEditView.onTimeChaneListener = SegmentRangeHandler(this)
        binding.videoEditView.onUnFrameEndListener = UsedTimeUpdater(this)
        val playView = binding.imageView
        // The play and voice views each get a listener with a 300 ms interval argument.
        playView.setOnClickListener(ThrottledClickListener(playView, 300L, this))
        val voiceView = binding.textFirst
        voiceView.setOnClickListener(VideoEditActionClickListener(voiceView, 300L, this))
        // Setup recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val left = resources.getDimension(R.dimen.dp_5).toInt()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(hashMapOf("left_space" to left)))
        // With no animator, the payload updates sent by toggleVoice and selectFirstIfNone redraw
        // items without change animations.
        binding.recyclerView.itemAnimator = null
        // The adapter is given the view model's list, so flag changes made on its items here
        // become visible after the matching notify call.
        binding.recyclerView.adapter = VideoListAdapter(viewModel.videos).apply {
            onAddClickListener = PickVideoAction(this, this@VideoEditActivity)
            onFrameClickListener = ItemClickHandler(this, this@VideoEditActivity)
            onCloseClickListener = ItemRemovedHandler(this, this@VideoEditActivity)
            onVoiceClickListener = VoiceClickHandler(this, this@VideoEditActivity)
        }
    }

    override fun onDestroy() {
        // Pending seek and poll messages are removed before the player is released, so neither
        // runs against a released player.
        handler.removeMessages(0)
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        binding.playerView.player?.stop()
        binding.playerView.player?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The play flag itself is left unchanged, so onResume can restart playback.
        if (!binding.imageView.isSelected) return
        val player = binding.playerView.player ?: return
        if (player.isPlaying) player.pause()
    }

    override fun onResume() {
        super.onResume()
        if (!binding.imageView.isSelected) return
        val player = binding.playerView.player ?: return
        player.play()
    }

    override fun onStart() {
        super.onStart()
        SystemUtils.initStatusBar(this, false)
    }

    /**
     * With priority 1, this subscriber receives the event before default-priority subscribers and
     * stops it from reaching them, then closes the screen.
     */
    @Subscribe(priority = 1)
    fun onReselectPicEvent(event: ReselectPicEvent) {
        EventBus.getDefault().cancelEventDelivery(event)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != PICK_VIDEO_REQUEST_CODE) return
        if (data == null) return
        val select = data.getSerializableExtra("path_and_type_list") ?: return
        // Each element's first value is used as the picked path.
        select as ArrayList<Pair<String, String>>
        val sourceList = viewModel.videos
        // Clips and picks are paired by index, so a count mismatch drops the whole result and the
        // screen stays open.
        if (select.size != sourceList.size) return
        val extDataList = select.mapIndexed { index, pair ->
            val sourceData = sourceList[index]
            // A clip with no trimmed range uses its full length, for example (0, 8000) for an
            // 8-second file.
            val times = sourceData.times ?: Pair(0L, MediaFileUtils.getVideoDurationMillis(File(sourceData.videoPath)))
            VideoExtData(sourceData.videoPath, pair.first, times, sourceData.audioEnable)
        }.toTypedArray()
        // The fallback bean is built with a transparent color resource and fixed defaults.
        val dorleBexBean = this.dorleBexBean ?: DorleBexBean(
            "", "", "", 0L, 2, "",
            ContextCompat.getColor(this, R.color.transparent), true, true
        )
        // Opened without a request code: hand the array to MediaEditActivity and close. Otherwise,
        // return it to the caller.
        if (pendingRequestCode == -1005) {
            val imageBeanLocal = imageBean ?: ImageBean()
            // The from-type tag is sent only when no image bean came with the intent.
            val fromTypeLocal = if (imageBean != null) null else "fromType:main_dialog"
            val mediaEditIntent = Intent(this, MediaEditActivity::class.java).apply {
                putExtra("pic_common_bean_list", null as Serializable?)
                putExtra("video_array", extDataList)
                putExtra("image_bean_parcelable", dorleBexBean)
                putExtra("data_bean_parcelable", imageBeanLocal)
                putExtra("params:from_type", fromTypeLocal)
                putExtra("params:from_func", funcFrom)
            }
            startActivity(mediaEditIntent)
            finish()
            return
        }
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("video_array", extDataList)
        })
        finish()
    }

    /**
     * Does nothing when no item is selected. Otherwise it loads the selected clip's path, swaps
     * the listener, and prepares the player.
     */
    fun setupPlayer() {
        val player = binding.playerView.exoPlayer
        val select = viewModel.selectedItem() ?: return
        val mediaItem = MediaItem.fromUri(select.videoPath)
        player.setMediaItem(mediaItem)
        playerListener?.let { player.removeListener(it) }
        playerListener = VideoEditPlayerListener(this, player).also { player.addListener(it) }
        player.prepare()
    }

    /**
     * Opens the video picker in the frame container for at most maxCount more videos.
     */
    fun pickMoreVideos(maxCount: Int, onResult: (List<String?>) -> Unit) {
        // Passes a minimum count of 0, so the picker accepts an empty selection.
        pickVideos(binding.frameLayout.id, minCount = 0, maxCount = maxCount, function = onResult)
    }

    fun showProgressDialog() {
        ProgressDialogFragment.ProgressDialogManager.showProgress(supportFragmentManager)
    }

    fun hideProgressDialog() {
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
    }

    fun showError(throwable: Throwable?) {
        throwable?.printStackTrace()
        // Only a throwable that has a message produces a toast; null input does nothing.
        throwable?.message?.let { showToast(it) }
    }

    /**
     * Does nothing without both a player and a selected item.
     */
    fun toggleVoice() {
        val data = viewModel.selectedItem()
        val player = binding.playerView.player
        if (player == null || data == null) return
        // Muting sets the volume to 0. Unmuting sets it from half of the music stream's maximum
        // volume as reported by AudioManager.
        if (data.audioEnable) {
            player.setVolume(0f)
            binding.textFirst.setText(R.string.video_edit_open_voice)
        } else {
            val audioManager = ContextCompat.getSystemService(this, AudioManager::class.java)!!
            player.setVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.5f)
            binding.textFirst.setText(R.string.video_edit_close_voice)
        }
        data.audioEnable = !data.audioEnable
        // The voice button is shown selected while the clip is muted.
        binding.textFirst.isSelected = !data.audioEnable
        val index = viewModel.videos.indexOf(data)
        (binding.recyclerView.adapter as? VideoListAdapter)?.notifyItemWithPayload(index, "voice_click_payload")
    }

    // When nothing is selected, the first video becomes the selected one with sound on
    fun selectFirstIfNone() {
        // An empty list only sends two notifications for index 0 and then returns at the next null
        // check.
        if (viewModel.selectedItem() != null) return
        var index = 0
        for (data in viewModel.videos) {
            // Every clip other than the first is deselected and muted.
            data.select = index == 0
            data.audioEnable = index == 0
            index++
        }
        (binding.recyclerView.adapter as? VideoListAdapter)?.let {
            it.notifyItemWithPayload(0, "item_click_payload")
            it.notifyItemWithPayload(0, "voice_click_payload")
        }
        val data = viewModel.selectedItem() ?: return
        // The progress dialog is shown before the strip starts loading frames for the new
        // selection.
        showProgressDialog()
        binding.videoEditView.video = data.videoPath
        binding.videoEditView.loadFrames()
    }

    /**
     * Only the polling loop is stopped; a pending seek message (what 0) still runs.
     */
    fun stopPositionUpdates() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
    }

    companion object {
        /**
         * No request code is added, so the picker result is forwarded to MediaEditActivity.
         */
        fun start(paths: Array<String>,activity: Activity,funcFrom: String) {
            Intent(activity, VideoEditActivity::class.java).apply {
                putExtra("params_path_list", paths)
                putExtra("params:from_func", funcFrom)
            }.also { activity.startActivity(it) }
        }

        /**
         * The request code is also put into the intent, so this screen returns the video array to
         * the caller through setResult instead of forwarding it.
         */
        fun startForResult(paths: Array<String>, requestCode: Int,activity: Activity,funcFrom: String) {
            val intent = Intent(activity, VideoEditActivity::class.java).apply {
                putExtra("params_path_list", paths)
                putExtra("params_request_code", requestCode)
                putExtra("params:from_func", funcFrom)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        private const val PICK_VIDEO_REQUEST_CODE = 100005
        const val DEFAULT_INDEX = 0
    }

}
