/*
 * Applies a changed trim range. It pauses the player and queues handler message 0, which carries
 * the frame time ft, to run 100 ms later. It then stores the new range on the selected video and
 * shows the range length in whole seconds.
 */
package app.segment

import android.os.Message
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import kotlin.math.roundToInt

class SegmentRangeHandler(private val activity: VideoEditActivity) : Function1<Triple<Long, Long, Long>, Unit> {
    override fun invoke(p1: Triple<Long, Long, Long>) {
        val (left, ft, use) = p1
        val player = activity.binding.playerView.player
        player?.let {
            if (it.isPlaying) {
                it.pause()
            }
            activity.stopPositionUpdates()
            // Dropping a pending message means that, of several quick range changes, only the last
            // one reaches the handler.
            if (activity.handler.hasMessages(0))
                activity.handler.removeMessages(0);
            activity.handler.sendMessageDelayed(
                Message.obtain().apply {
                    what = 0
                    obj = ft
                }, 100
            )
            activity.viewModel.selectedItem()?.run {
                times = Pair(left, use)
                // The length is rounded, so left 1200 and use 4800 give 3.6 s, shown as "4s".
                activity.binding.textSecond.text = "${(use - left).div(1000f).roundToInt()}s"

            }
        }
    }
}
