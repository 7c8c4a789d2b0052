package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseBindingAdapter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import app.binding.ItemIdCardBinding

/**
 * Binds an IdInfoBean's size, print size and title into one card.
 */
class IdCardItem:BaseBindingAdapter<ItemIdCardBinding, IdInfoBean>() {
    override fun bindItem(binding: ItemIdCardBinding, item: IdInfoBean, position: Int) {
        val bean = item
        with(binding) {
            // context!! throws if the binding has no context. wh_ratio receives width then height.
            sizeText.text = context!!.getString(R.string.wh_ratio, bean.idWidth, bean.idHeight)
            printSizeText.text = bean.idPrintSize
            titleText.text = bean.idTitle
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemIdCardBinding {
        return ItemIdCardBinding.inflate(inflater,parent,false)
    }
}
