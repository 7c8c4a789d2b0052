/*
 * Binds cards for backend make jobs. Each card first loads a background image: a gray drawable
 * when the item has no extParams, otherwise the extParams.background URL. A shimmer placeholder is
 * added whenever one can be created. The card then shows the making or failed group and the
 * progress that match the item's WorkState. bindPayload repeats only the state step, so partial
 * updates refresh progress without reloading the image. itemCountOverride can force the count the
 * list reports.
 */
package adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CardActionBinding
import app.ui.base.BaseBindingAdapter
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.gone
import app.util2.show
import com.bumptech.glide.RequestManager
import com.pelvivel.app.cylador.core.ImageRequestBuilder
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.BackendMake
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions

class MakeWorkerAdapter : BaseBindingAdapter<CardActionBinding, BackendMake>() {

    /**
     * Nullable callbacks that stay null until a caller sets them.
     */
    @JvmField
    var onDeleteClick: ((BackendMake) -> Unit)? = null
    @JvmField
    var onCancelClick: ((BackendMake) -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CardActionBinding {
        return CardActionBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: CardActionBinding,
        item: BackendMake,
        position: Int
    ) {
        val extParams = item.extParams
        if (extParams == null) {
            val workerImage = binding.workerImage
            val context = binding.root.context
            val grayDrawable = ColorDrawable(Color.GRAY)
            val placeholder = ShimmerPlaceholders.createPlaceholder(workerImage)
            // The casts expose the Glide request builder so a drawable can be loaded and a
            // placeholder and listener can be chained onto it.
            val request = ((ImageLoader.with(context) as RequestManager)
                .asDrawable().load(grayDrawable) as ImageRequestBuilder<Drawable>)
                .apply(RequestOptions())
            // The placeholder is applied only when createPlaceholder returns one; otherwise the
            // request loads with no placeholder.
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            request.listener(CrashReportingCallback<Drawable>(grayDrawable)).into(workerImage)
        } else {
            val workerImage = binding.workerImage
            val context = binding.root.context
            val url = extParams.background
            val placeholder = ShimmerPlaceholders.createPlaceholder(workerImage)
            val request = ImageLoader.with(context)
                .load(url)
                .apply(RequestOptions())
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ImageLoader.loadImage(url, request, workerImage)
        }
        // Example: RUNNING with progress 45 shows "45%" and sets the animation to 0.45. ENQUEUED
        // always shows 0% whatever progress holds.
        when (item.state) {
            WorkState.ENQUEUED -> {
                binding.groupMaking.show()
                binding.groupFail.gone()
                binding.title.text = "0%"
                binding.animation.progress = 0F
            }
            WorkState.RUNNING -> {
                binding.groupMaking.show()
                binding.groupFail.gone()
                binding.title.text = "${item.progress}%"
                // Multiplying by 1F makes the division use floats; integer division would turn 45
                // / 100 into 0.
                binding.animation.progress = item.progress * 1F / 100
            }
            WorkState.SUCCEEDED -> {
                binding.groupMaking.gone()
                binding.groupFail.gone()
            }
            WorkState.FAILED -> {
                binding.groupMaking.gone()
                binding.groupFail.show()
            }
            else -> {

            }
        }

        // Both listeners get the adapter and the item bound here, so a click acts on the item at
        // bind time.
        binding.button.setOnClickListener(BackendMakeClickListener(
            binding.button,
            300L,
            this,
            item
        ))
        binding.image.setOnClickListener(ImageViewClickListener(
            binding.image,
            300L,
            this,
            item
        ))
    }

    /**
     * The payload list and position are not read. Any payload-only update refreshes the state
     * views and leaves the image and click listeners from the last full bind.
     */
    override fun bindPayload(
        binding: CardActionBinding,
        item: BackendMake,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        when (item.state) {
            WorkState.ENQUEUED -> {
                binding.groupMaking.show()
                binding.groupFail.gone()
                binding.title.text = "0%"
                binding.animation.progress = 0F
            }
            WorkState.RUNNING -> {
                binding.groupMaking.show()
                binding.groupFail.gone()
                binding.title.text = "${item.progress}%"
                binding.animation.progress = item.progress * 1F / 100
            }
            WorkState.SUCCEEDED -> {
                binding.groupMaking.gone()
                binding.groupFail.gone()
            }
            WorkState.FAILED -> {
                binding.groupMaking.gone()
                binding.groupFail.show()
            }
            else -> {

            }
        }
    }

    var itemCountOverride: Int = -1 // -1 表示用真实数量
    /**
     * Any value other than -1 is returned as is. Example: an override of 3 with 10 items reports 3
     * rows, and an override of 0 shows none.
     */
    override fun getItemCount(): Int = if (itemCountOverride == -1) super.getItemCount() else itemCountOverride
}
