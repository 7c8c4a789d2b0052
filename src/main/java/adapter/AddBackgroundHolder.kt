package adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemAddBgBinding
import app.ui.base.BaseBindingAdapter
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import com.luck.picture.lib.entity.LocalMedia
import app.prefs.ImageLoader

class AddBackgroundHolder : BaseBindingAdapter<ItemAddBgBinding, LocalMedia>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemAddBgBinding {

        return ItemAddBgBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ItemAddBgBinding,
        item: LocalMedia,
        position: Int
    ) {
        item.let {
            val context = binding.imageView.context
            val url = it.b
            val placeholder = ShimmerPlaceholders.createPlaceholder(binding.imageView)
            val request = ImageLoader.with(context).u(url).g0(
                o2.h_2()
            )
            // The placeholder is added only when one could be created for this view.
            placeholder?.let { drawable ->
                request.x(drawable)
            }
            // Load failures for this URL go to the crash-reporting callback.
            request.U(CrashReportingCallback(url))
                .T(binding.imageView)

            // Media that fail this check hide the label, so a recycled view shows no stale
            // duration.
            if (cb.a_2.m(it.a())) {
                binding.textView.show()
                // h is in milliseconds and integer division truncates: 95999 becomes 95 s,
                // formatted as 01:35.
                binding.textView.text = DateUtils.formatElapsedTime(it.h / 1000)
            } else {
                binding.textView.hide()
            }
        }


    }
}
