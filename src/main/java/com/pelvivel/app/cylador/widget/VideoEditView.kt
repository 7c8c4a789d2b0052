/*
 * Shows a horizontally scrolling strip of frames taken from a video, with a two-handle range bar
 * and a playback progress bar laid over it, and turns strip scroll plus handle positions into
 * start and end times in milliseconds. loadFrames posts a FrameLoadTask that extracts frames off
 * the main thread into a per-video cache folder. setFrameList then sizes the range bar and
 * restores a given range by scrolling the strip and placing the handles. dispatchTimeChange,
 * getStartTime, getEndTime and the position setter all compute times as scrollXDistance *
 * pixelTime plus a handle percentage of screenVideoTime. Cached frames are deleted when the video
 * changes and when the view is detached.
 */
package com.pelvivel.app.cylador.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import app.scope.CommonUtils
import app.prefs.Executors2
import app.binding.ViewVideoEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.MediaFileUtils
import app.util2.hide
import app.util2.invisible
import app.util2.show
import java.io.File
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.FileWalkDirection
import kotlin.math.abs

/**
 * 1. 视频帧读取，并用列表展示
 * 2. 进度条左右滑动精确选择，可同时滑动，单独滑动
 */
class VideoEditView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * Called once per frame load: success after extraction finishes, failure when there is no
     * video or frame folder (a bare Exception) or when extraction throws.
     */
    var onUnFrameEndListener: ((Result<Unit>) -> Unit)? = null
    private val TAG = "VideoEditView"

    val scope = CommonUtils.createMainScope()

    var video: String? = null
        set(value) {
            // The old value is still in the field here, so clearFrames deletes the previous
            // video's cache folder; assigning first would clear the new video's folder instead.
            if (!TextUtils.isEmpty(field)) {
                clearFrames()
            }
            field = value
        }

    private val binding: ViewVideoEditBinding
    /**
     * Evaluates to 0 px at any density; it is used both as the margins of the overlays and as the
     * padding passed to the adapter, so the bars line up with the frames.
     */
    internal val leftWidth: Int
        get() {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

    /**
     * 15 dp converted with the system display density, e.g. 45 px at density 3.
     */
    internal val rightWidth: Int
        get() {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

    /**
     * Receives (start, start, end) in milliseconds; the first two values are always equal.
     */
    var onTimeChaneListener: ((Triple<Long, Long, Long>) -> Unit)? = null

    /**
     * Length of the selection in milliseconds, overwritten by every dispatchTimeChange.
     */
    var useVideoTime = (60 * 1000).toLong()
    /**
     * Milliseconds of video per pixel of strip scroll; it must be set above zero before frames
     * load, because maxScrollX and setFrameList divide by it.
     */
    var pixelTime = 0f
    /**
     * Milliseconds spanned by the whole range bar from 0 to 100 percent.
     */
    var screenVideoTime = (60 * 1000).toLong()
    /**
     * Each video gets its own subfolder here, named by videoName.
     */
    private val cacheFolder = File(context.externalCacheDir, "video_edit")

    // Set before a programmatic scroll so the next scroll callback does not report a time change
    private val ignoreScroll = AtomicBoolean(false)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_edit, this, false)
        addView(view)
        binding = ViewVideoEditBinding.bind(view)
        binding.rvVideoEditFrames.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Consumes the flag on the first callback after it is set, so only that one scroll
                // is skipped.
                if (ignoreScroll.get()) {
                    ignoreScroll.set(false)
                    return
                }
                var isEnd = false
                if (binding.rvVideoEditFrames.layoutManager != null) {
                    val layoutManager = binding.rvVideoEditFrames.layoutManager as LinearLayoutManager
                    val itemCount = layoutManager.itemCount
                    val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // While the last item is fully visible, scrolling reports no time change.
                    if (lastItem == itemCount - 1) {
                        isEnd = true
                    }
                }
                if (!isEnd) {
                    dispatchTimeChange(
                        this@VideoEditView,
                        binding.videoSeekBar.getLeftProgress(),
                        binding.videoSeekBar.getRightProgress()
                    )
                }
            }
        })


        // Gives the range bar and the progress bar the same side margins, so their percentages
        // cover the same width.
        binding.videoSeekBar.layoutParams = binding.videoSeekBar.layoutParams.apply {
            this as FrameLayout.LayoutParams;
            marginStart = leftWidth
            marginEnd = rightWidth
        }
        binding.progressVideoEdit.layoutParams = binding.progressVideoEdit.layoutParams.apply {
            this as FrameLayout.LayoutParams;
            marginStart = leftWidth
            marginEnd = rightWidth
        }
        binding.progressVideoEdit.hide()
        binding.videoSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            private var isDrag = false
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Only handle drags report times; progress set in code, such as in setFrameList,
                // fires this callback without a report.
                if (!isDrag) {
                    return
                }
                dispatchTimeChange(this@VideoEditView, leftValue, rightValue)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                isDrag = true
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                isDrag = false
            }
        })
        binding.progressVideoEdit.isEnabled = false
    }

    companion object {
        const val DEFAULT_MODE = 0

        private fun dispatchTimeChange(view: VideoEditView, start: Float, end: Float) {
            if (view.binding.progressVideoEdit.visibility == VISIBLE) {
                view.binding.progressVideoEdit.invisible()
            }
            // Example: scroll 200 px, pixelTime 50, screenVideoTime 60000, handles at 10 and 60
            // give offset 10000, useVideoTime 30000, start 16000, end 46000.
            val offsetTime = (view.scrollXDistance * view.pixelTime).toLong()
            var scale = 100f
            view.useVideoTime = ((end - start) / scale * view.screenVideoTime).toLong()
            var startTime = (offsetTime + (start / scale * view.screenVideoTime)).toLong()
            var endTime = view.useVideoTime + startTime
            view.onTimeChaneListener?.invoke(Triple(startTime, startTime, endTime))
        }

        private class ClearFramesTask(private val view: VideoEditView) :
            Runnable {
            override fun run() {
                view.videoName?.let { videoName ->
                    val folder = File(view.cacheFolder, "$videoName")
                    if (folder.exists()) {
                        // Bottom-up order deletes the files inside a folder before the folder
                        // itself, since File.delete fails on a non-empty directory.
                        folder.walk(direction = FileWalkDirection.BOTTOM_UP).forEach {
                            it.delete()
                        }
                    }
                }
            }
        }
    }

    /**
     * The path, folder and range are captured when the task is created, so later changes to video
     * do not affect a load already posted.
     */
    inner class FrameLoadTask(
        private val videoPath: String?,
        private val frameFolder: File?,
        private val range: Pair<Long, Long>?
    ) :
        Runnable {
        override fun run() {
            scope.launch {
                try {
                    if (videoPath == null || frameFolder == null) {
                        onUnFrameEndListener?.invoke(Result.failure(Exception()))
                        return@launch
                    }
                    // frameList is emptied before extraction, which receives this view and the
                    // frame folder.
                    frameList.clear()
                    withContext(Dispatchers.IO) {
                        MediaFileUtils.extractFrames(videoPath, this@VideoEditView, frameFolder, range)
                    }
                    // The success callback runs before setFrameList, so the bars are not yet sized
                    // when the listener sees it.
                    onUnFrameEndListener?.invoke(Result.success(Unit))
                    setFrameList(range)
                } catch (e: java.lang.Exception) {
                    onUnFrameEndListener?.invoke(Result.failure(e))
                }
            }
        }
    }


    private val frameFolder: File?
        get() {
            val name = videoName
            if (name != null) {
                // For example, cacheDir/video_edit/clip/frame for a video named clip.mp4.
                return File(cacheFolder, "${videoName}/frame")
            }
            return null
        }

    @SuppressLint("NotifyDataSetChanged")
    inner class FrameUpdateTask : Runnable {
        override fun run() {
            // The adapter holds the same frameList Vector, so later it only needs notifying; it is
            // created on the first run.
            binding.rvVideoEditFrames.adapter?.let {
                it.notifyDataSetChanged()
            } ?: run {
                val adapter = VideoFrameAdapter(
                    frameList,
                    leftWidth,
                    rightWidth
                )
                binding.rvVideoEditFrames.adapter = adapter
            }

        }
    }

    private val maxScrollX: Float
        get() {
            // Pixels the strip can scroll before the window reaches the end of the video. Example:
            // 90000 ms video, 60000 ms window, pixelTime 50 gives 600 px.
            var scroll = (videoDuration - screenVideoTime) / pixelTime
            return scroll
        }
    internal val frameList = Vector<VideoShowFrame>()

    private fun setFrameList(range: Pair<Long, Long>?) {
        binding.videoSeekBar.videoMaxTime = screenVideoTime
        // Set only when the range will really scroll the strip; with no scroll no callback would
        // come to clear the flag, and the user's next scroll would be swallowed.
        ignoreScroll.set(range != null && (range.first / pixelTime).toInt() != 0)
        if (binding.progressVideoEdit.visibility != VISIBLE) {
            binding.progressVideoEdit.show()
        }
        // videoMaxTime is set above first because this setter divides by it.
        binding.videoSeekBar.videoTime = videoDuration
        range?.let {range->
            var width = maxScrollX
            var scroll = (range.first / pixelTime)
            binding.rvVideoEditFrames.scrollBy(scroll.toInt(), 0)
            // When the start lies past the farthest the strip can scroll, the leftover time moves
            // into the handles. Example: maxScrollX 600, pixelTime 50, window 60000, range
            // 40000..50000: scroll 800, leftover 200 px, handles at 16.67 and 33.33.
            if (scroll > width) {
                var scrollOffset = (scroll - width)
                var start = (scrollOffset * pixelTime / screenVideoTime)
                var end = (scrollOffset * pixelTime + (range.second - range.first)) / screenVideoTime * 100
                binding.videoSeekBar.setProgress(start * 100, end)
            }else {
                // Otherwise the left handle sits at 0 and the right one at the range length as a
                // percent of the window, e.g. 10000 of 60000 is 16.67.
                var end = (range.second - range.first)/ screenVideoTime.toFloat() * 100
                binding.videoSeekBar.setProgress(0f, end)
            }
        }
    }

    fun clearFrames() {
        // Deletes on the calling thread, unlike onDetachedFromWindow.
        ClearFramesTask(this).run()
    }

    /** Empties the frame strip and scrolls it back to its start (view work runs on the main thread). */
    fun reset() {
        // The list is emptied right away, while the adapter is notified later on the main thread.
        frameList.clear()
        post {
            FrameUpdateTask().run()
            binding.rvVideoEditFrames.scrollToPosition(0)
        }
    }

    @JvmOverloads
    fun loadFrames(range: Pair<Long, Long>? = null) {
        var runnable = FrameLoadTask(video, frameFolder, range)
        // Posting to the root runs the task on the main thread once the view is attached and laid
        // out.
        binding.root.post(runnable)
    }

    private val videoName: String?
        get() {
            if (video.isNullOrEmpty()) {
                return null
            }
            // Takes the last path segment up to its first dot, e.g. /a/clip.v2.mp4 gives clip, so
            // videos with the same such name share one cache folder.
            return video!!.split("/").last().split(".")[0]
        }

    private val scrollXDistance: Int
        get() {
            if (binding.rvVideoEditFrames.layoutManager == null) {
                return 0
            }
            val layoutManager = binding.rvVideoEditFrames.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            val firstVisiableChildView = layoutManager.findViewByPosition(position)
            if (firstVisiableChildView == null) {
                return 0
            }
            val left = firstVisiableChildView.left
            // Position 0 is counted as leftWidth wide, and every later item as wide as the first
            // visible child. Example: position 3, width 100, left -40, leftWidth 0 gives 240.
            return if (position == 0) {
                abs(left)
            } else {
                val itemWidth = firstVisiableChildView.width
                val offsetWidth = (position - 1) * itemWidth + leftWidth
                abs(left) + offsetWidth
            }

        }

    internal val videoDuration: Long
        get() {
            // Reads the duration from the file on every access; with no video it is 0.
            return video?.let {
                MediaFileUtils.getVideoDurationMillis(
                    File(
                        it
                    )
                )
            } ?: 0
        }

    fun getEndTime(): Long {
        var startTime =
            scrollXDistance * pixelTime + binding.videoSeekBar.getLeftProgress() / 100 * screenVideoTime
        // The length is taken from the current handle positions, which may have moved programmatically.
        val length = (binding.videoSeekBar.getRightProgress() - binding.videoSeekBar.getLeftProgress()) / 100 * screenVideoTime
        // This equals scroll time plus the right handle's percentage of screenVideoTime.
        return (startTime + length).toLong()
    }

    fun getStartTime(): Long {
        return (scrollXDistance * pixelTime + binding.videoSeekBar.getLeftProgress() / 100 * screenVideoTime).toLong()
    }


    var position = 0L
        set(value) {
            field = value
            var start = scrollXDistance * pixelTime
            // Converts the playback time to a percent of the visible window. Example: scroll 0,
            // window 60000, position 15000 gives 25.
            val percent = ((value - start) / screenVideoTime) * 100
            var startProgress = binding.videoSeekBar.getLeftProgress()
            var endProgress = binding.videoSeekBar.getRightProgress()

            // The bar moves only while the time lies strictly between the handles; outside them it
            // keeps its last value.
            if (percent > startProgress && percent < endProgress) {
                if (binding.progressVideoEdit.visibility != VISIBLE) {
                    binding.progressVideoEdit.show()
                }
                binding.progressVideoEdit.progress = percent.toInt()
            }

        }

    override fun onDetachedFromWindow() {
        // Cancelling the scope stops a frame load that is still running.
        if (CommonUtils.isScopeActive(scope)) {
            CommonUtils.cancelScope(scope, null)
        }
        // Deletion runs on a single background executor so disk work stays off the main thread.
        Executors2.singleExecutor.execute(ClearFramesTask(this))
        super.onDetachedFromWindow()
    }

}
