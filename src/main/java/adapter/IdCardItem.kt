/*
 * Binds each IdInfoBean into an option row: its width and height through a formatted ratio string,
 * its print size and its title.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseBindingAdapter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import app.binding.ItemOptionBinding

class IdCardItem:BaseBindingAdapter<ItemOptionBinding, IdInfoBean>() {
    override fun bindItem(binding: ItemOptionBinding, item: IdInfoBean, position: Int) {
        val bean = item
        with(binding) {
            // mContext!! throws if the adapter is not attached yet. wh_ratio receives width then height.
            sizeText.text = mContext!!.getString(R.string.wh_ratio, bean.idWidth, bean.idHeight)
            sizePrintText.text = bean.idPrintSize
            titleText.text = bean.idTitle
        }
    }

    /**
     * Inflates without attaching to the parent, because the RecyclerView attaches the row itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOptionBinding {
        return ItemOptionBinding.inflate(inflater,parent,false)
    }
}
