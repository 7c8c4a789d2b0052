package app.click2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarBinding2
import app.prefs.ImageLoader
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.setVisible
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import f2.i_2
import o2.h_2
import v1.j_2
import v1.n_2

class DorleBexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ItemClickListener? = null

    private val items = mutableListOf<DorleBexBean>()

    interface ItemClickListener {
        fun onItemClick(item: DorleBexBean, position: Int)
    }

    /**
     * Returns the live backing list; callers who change it must send the matching notify calls.
     */
    fun getItems() = items

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe cast only because onCreateViewHolder never creates any other holder type.
        val holderImage = holder as DorleBexViewHolder
        val item = items[position]
        holderImage.bind(item)

        // Rebuilt on every full bind, so the listener carries this item and position.
        holder.binding.root.setOnClickListener(
            ThrottledClickListener(holder.binding.root, 300L, this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AvatarBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return DorleBexViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        val holderImage = holder as DorleBexViewHolder
        // Empty payloads mean a full rebind; super routes it to the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holderImage, position, payloads)
        } else {
            // Partial update: each payload must be an DorleBexBean or the cast throws, and only
            // the check mark changes, with no image reload.
            payloads.forEach {
                it as DorleBexBean
                val isCheck = it.isChecked
                holderImage.binding.ivIsChecked.setVisible(isCheck)
            }
        }
    }

    inner class DorleBexViewHolder(binding: AvatarBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: AvatarBinding2

        init {
            this.binding = binding
        }

        fun bind(item: DorleBexBean) {
            binding.ivIsChecked.setVisible(item.isChecked)
            // May be null, in which case no placeholder is set on the request.
            val shimmerPlaceholder = ShimmerPlaceholders.createPlaceholder(binding.ivImageBg)
            ImageLoader.with(binding.ivImageBg.context)
                .u(item.thumbnail)
                .g0(h_2().F(j_2::class.java, n_2(i_2()), false))
                .apply {
                    shimmerPlaceholder?.let { this.x(it) }
                }
                .U(CrashReportingCallback(item.thumbnail))
                .T(binding.ivImageBg)
        }
    }
}
