package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameImageBinding2
import app.binding.ItemVideoBinding
import app.click.ClickRouter
import app.face.crop.VideoFaceBean
import app.prefs.ImageLoader
import app.ui.binding.BindingViewHolder
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.VideoDetail
import n7.p0_2

/**
 * The constructor fixes the mode. Mode 0 shows VideoDetail players and mode 1 shows VideoFaceBean
 * selection cells. onBind casts items by mode, so the wrong element type throws
 * ClassCastException.
 */
class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //0 player
    //1 Select
    private val mode: Int
    /**
     * This is only set by the player constructor. Mode 0 only comes from that constructor, so the
     * !! in onCreateViewHolder never sees null.
     */
    private var lifecycle: Lifecycle? = null
    private val items: List<Any>

    //select
    constructor(faceList: MutableList<out VideoFaceBean>) {
        mode = 1
        items = faceList
    }

    //player
    constructor(data: MutableList<VideoDetail>, lifecycle: Lifecycle) {
        mode = 0
        items = data
        this.lifecycle = lifecycle
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        else -> items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // This cast holds because onCreateViewHolder always builds a VideoViewHolder in
                // mode 0.
                val viewHolder = holder as VideoViewHolder
                val bean = items[position] as VideoDetail
                val mp = p0_2.c(
                    bean.videoUrl
                )
                val binding = viewHolder.binding
                val mPlayer = binding.videoView.player
                // When the view has no player, no source is set and only the thumbnail is loaded.
                if (null != mPlayer) {
                    mPlayer.G(mp)
                    // repeat mode 2: loop the item
                    mPlayer.M(2)
                    mPlayer.E(ItemPlayerListener(viewHolder, mPlayer))
                    mPlayer.B(false)
                }

               viewHolder.binding.root.setOnClickListener(ClickRouter(viewHolder))
                val iv = viewHolder.binding.imgThumb
                show(iv)
                val thumb = viewHolder.binding.imgThumb
                val context = viewHolder.binding.imgThumb.context
                val img = bean.videoUrl
                val placeholder = ShimmerPlaceholders.forView(thumb)
                // thumbnail taken from the video, cached on disk
                val options = o2.h_2().w(R.drawable.picture_placeholder).l(1L).D(true).f(y1.k_2.a)
                    .x(ColorDrawable(Color.TRANSPARENT))
                val request = ImageLoader.with(context).u(img).g0(options)
                // The shimmer is added only when forView returns one; otherwise the request goes
                // on without it.
                if (placeholder != null) {
                    request.x(placeholder)
                }
                request.U(CrashReportingCallback<Drawable>(img)).T(thumb)

            }

            else -> {
                val viewHolder = holder as BindingViewHolder
                val bean = items[position] as VideoFaceBean
                val binding = viewHolder.binding
                val loader = ImageLoader.with(binding.ivFace)
                loader.k().k0(bean.bitmap)
                    .H(f2.k_2(),true)
                    .T(binding.ivFace)
                // Both branches set the foreground, so a recycled cell never keeps the previous
                // item's selection overlay.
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
                // The tag is rewritten on every bind, so a recycled cell carries its current
                // position.
                viewHolder.binding.root.tag = position
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> return VideoViewHolder(
                ItemVideoBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_view_pager, parent, false)
                ), lifecycle!!
            )

            else -> {
                val binding = FrameImageBinding2.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_video_detect_face, parent, false)
                )
                // Each selection cell gets one listener at creation, routed to the adapter. Mode 0
                // cells route to their holder at bind time instead.
                binding.root.setOnClickListener(ClickRouter(this@VideoAdapter))
                return BindingViewHolder(binding)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                val viewHolder = holder as VideoViewHolder
                // In mode 0 the cell's player is stopped and released when the cell leaves the
                // window; a null player is skipped.
                super.onViewDetachedFromWindow(viewHolder)
                val mPlayer = viewHolder.binding.videoView.player
                if (null != mPlayer) {
                    mPlayer.stop()
                    mPlayer.release()
                }
            }

            else -> super.onViewDetachedFromWindow(holder)
        }
    }

}
