/*
 * Routes a click on one image of a video row to the matching VideoListAdapter callback, using the
 * video index that the adapter's bind stores in linearRoot.tag.
 */
package video.list

import android.view.View
import app.binding.ImageRowBinding

class ItemClickListener(
    private val adapter: VideoListAdapter,
    private val binding: ImageRowBinding
) : View.OnClickListener {

    private var type = 0

    /**
     * Type 1 makes the listener act on imageThird and also fire the voice callback; any type other
     * than 0 or 1 fires the close callback.
     */
    constructor(binding: ImageRowBinding, adapter: VideoListAdapter, type: Int) : this(
        adapter,
        binding
    ) {
        this.type = type
    }

    /**
     * The tag must already hold an Int when a click arrives, or the cast fails.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                adapter.onFrameClickListener?.invoke(binding.imageSecond, binding.linearRoot.tag as Int)
            }

            1 -> {
                val position = binding.linearRoot.tag as Int
                adapter.onFrameClickListener?.invoke(binding.imageThird, position)
                adapter.onVoiceClickListener?.invoke(position)
            }

            else -> {
                val position = binding.linearRoot.tag as Int
                adapter.onCloseClickListener?.invoke(position)
            }
        }
    }

}
