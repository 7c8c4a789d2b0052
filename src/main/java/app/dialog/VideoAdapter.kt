/*
 * Shows a list either as video cells with their own players or as face cells that can be selected,
 * chosen by the constructor used. onCreateViewHolder builds a holder for that mode, and
 * onBindViewHolder fills it. In video mode, binding loads the item's URL into the player already
 * attached to the holder's view and records that holder's listener in itemListeners. Tapping a
 * cell toggles playback, and leaving the window pauses it. The players of all recorded holders are
 * released when the lifecycle reaches ON_DESTROY or the adapter leaves its RecyclerView. In face
 * mode, binding draws the bitmap and the selection overlay and stores the position in the view
 * tag, which the click listener reads.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameImageBinding2
import app.binding.VideoPlayerBinding
import app.face.crop.FaceSelectBean
import app.prefs.ImageLoader
import app.ui.binding.BindingViewHolder
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.pelvivel.app.cylador.data.bean.VideoDetail

/**
 * The constructor fixes the mode. Mode 0 shows VideoDetail players and mode 1 shows FaceSelectBean
 * selection cells. onBind casts items by mode, so the wrong element type throws
 * ClassCastException.
 */
class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //0 player
    //1 Select
    private val mode: Int
    /**
     * Stays null in mode 1. The mode-0 constructor always sets it, and onCreateViewHolder passes
     * it to every VideoViewHolder.
     */
    private var lifecycle: Lifecycle? = null

    /**
     * Keyed by holder, so binding a recycled holder again replaces its entry instead of adding
     * one. The key set is also the only record releasePlayers uses to find players, so a holder
     * never bound in mode 0 is not released here.
     */
    private val itemListeners = HashMap<VideoViewHolder, Player.Listener>()

    /** Mode 1: click on a selection cell, with the cell's position (its view tag). */
    var onItemClick: ((View, Int) -> Unit)? = null
    /**
     * Keeps the list passed to the constructor under the common type Any, and onBindViewHolder
     * casts each element back by mode.
     */
    private val items: List<Any>

    //select
    constructor(faceList: MutableList<out FaceSelectBean>) {
        mode = 1
        items = faceList
    }

    //player
    constructor(data: List<VideoDetail>, lifecycle: Lifecycle) {
        mode = 0
        items = data
        this.lifecycle = lifecycle
        // Players paused at detach are released when the view lifecycle ends; the fragment
        // never clears the adapter, so onDetachedFromRecyclerView alone would not run.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) releasePlayers()
        })
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        else -> items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder = holder as VideoViewHolder
                val bean = items[position] as VideoDetail
                val mp = MediaItem.fromUri(
                    bean.videoUrl
                )
                val binding = viewHolder.binding
                // The adapter never creates a player and only uses the one already on the holder's
                // PlayerView. Without one, the media, loop and listener steps are skipped, but the
                // thumbnail below still loads.
                val mPlayer = binding.playerView.player
                if (null != mPlayer) {
                    mPlayer.setMediaItem(mp)
                    // repeat mode 2: loop the item
                    mPlayer.repeatMode = Player.REPEAT_MODE_ALL
                    // Detaching the previous listener keeps a recycled holder from stacking
                    // listeners. A holder bound at position 3 and then at 7 keeps only the
                    // position-7 listener.
                    itemListeners.remove(viewHolder)?.let { mPlayer.removeListener(it) }
                    val listener = ItemPlayerListener(viewHolder, mPlayer)
                    mPlayer.addListener(listener)
                    itemListeners[viewHolder] = listener
                    // Binding never starts playback by itself; a tap on the cell starts it.
                    mPlayer.playWhenReady = false
                }

               // Set again at each bind. It reads the player when the click happens, not when the
               // cell is bound.
               viewHolder.binding.root.setOnClickListener {
                    // 切换播放状态
                    // With no player attached the click does nothing.
                    viewHolder.binding.playerView.player?.let { player ->
                        if (player.isPlaying) {
                            // playIcon is visible while paused and hidden while playing, the same
                            // as after a detach.
                            viewHolder.binding.playIcon.show()
                            player.pause()
                        } else {
                            viewHolder.binding.playIcon.hide()
                            player.play()
                        }
                    }
                }
                // pauseIcon is shown at every bind and also serves as the target of the thumbnail
                // load.
                val iv = viewHolder.binding.pauseIcon
                iv.show()
                val thumb = viewHolder.binding.pauseIcon
                val context = viewHolder.binding.pauseIcon.context
                val img = bean.videoUrl
                val placeholder = ShimmerPlaceholders.createPlaceholder(thumb)
                // thumbnail taken from the video, cached on disk
                val options = RequestOptions().placeholder(R.drawable.picture_placeholder).frame(1L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(ColorDrawable(Color.TRANSPARENT))
                // Glide's frame value is in microseconds, so this asks for the frame 1 µs into the
                // video at the item's URL.
                val request = ImageLoader.with(context).load(img).apply(options)
                // The last placeholder set wins. A non-null shimmer replaces the transparent
                // drawable taken from options, and a null shimmer leaves it in place.
                if (placeholder != null) {
                    request.placeholder(placeholder)
                }
                // The listener is attached before into(), which starts the load.
                request.listener(CrashReportingCallback<Drawable>(img)).into(thumb)

            }

            else -> {
                val viewHolder = holder as BindingViewHolder
                val bean = items[position] as FaceSelectBean
                val binding = viewHolder.binding
                val loader = ImageLoader.with(binding.image)
                loader.asDrawable().load(bean.bitmap)
                    .transform(CenterInside())
                    .into(binding.image)
                // The foreground is drawn over the image, and every bind sets one of the two
                // drawables, so a recycled cell never keeps the previous item's overlay.
                if (bean.select) {
                    val root = viewHolder.binding.root
                    root.foreground = ContextCompat.getDrawable(
                        root.context, R.mipmap.ic_video_face_select
                    )
                } else {
                    val root = viewHolder.binding.root
                    root.foreground = ContextCompat.getDrawable(
                        root.context, R.mipmap.ic_video_face_select_un
                    )
                }
                // Refreshed at each bind, so a reused view reports the position it now shows when
                // the listener set in onCreateViewHolder reads it.
                viewHolder.binding.root.tag = position
            }
        }
    }

    /**
     * viewType is ignored, and the mode alone picks the layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            // The non-null assertion holds because mode 0 comes only from the constructor that
            // also sets lifecycle.
            0 -> return VideoViewHolder(
                VideoPlayerBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_view_pager, parent, false)
                ), lifecycle!!
            )

            else -> {
                val binding = FrameImageBinding2.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_video_detect_face, parent, false)
                )
                binding.root.setOnClickListener { v ->
                    // A null callback skips the call, and the view tag must be an Int.
                    onItemClick?.invoke(v, v.tag as Int)
                }
                return BindingViewHolder(binding)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                val viewHolder = holder as VideoViewHolder
                // In mode 0 the cell's player is paused when the cell leaves the window; a null
                // player is skipped.
                super.onViewDetachedFromWindow(viewHolder)
                val mPlayer = viewHolder.binding.playerView.player
                if (null != mPlayer) {
                    mPlayer.pause()
                    // The play icon is shown so the cell appears paused when it scrolls back into
                    // view.
                    viewHolder.binding.playIcon.show()
                }
            }

            else -> super.onViewDetachedFromWindow(holder)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        releasePlayers()
    }

    /**
     * Clearing the map after the loop means a second call finds no holders. This happens when both
     * adapter detachment and ON_DESTROY occur, and the players are then not released twice.
     */
    private fun releasePlayers() {
        for (holder in itemListeners.keys) {
            holder.binding.playerView.player?.release()
        }
        itemListeners.clear()
    }

}
