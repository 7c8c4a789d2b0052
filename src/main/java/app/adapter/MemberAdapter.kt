package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MemberItemBinding
import app.scope.CommonUtils
import app.ui.base.BaseBindingAdapter
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ext.description
import com.pelvivel.app.cylador.data.bean.ext.showPrice

/**
 * The membership plans of the selected pay channel on the member page; the selected plan's row
 * is shown selected. Clicks go to the page's ItemClickListener.
 */
class MemberAdapter : BaseBindingAdapter<MemberItemBinding, MemberDetailBean>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): MemberItemBinding =
        MemberItemBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: MemberItemBinding, item: MemberDetailBean, position: Int) {
        binding.tvName.text = item.name
        // Prices are in fen; the trial price wins when there is one.
        binding.tvPrice.text = CommonUtils.formatCents(item.showPrice())
        binding.tvDesc.text = item.description() ?: item.detail
        binding.root.isSelected = item.isSelect
    }
}
