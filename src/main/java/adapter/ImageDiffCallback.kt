/*
 * Lets the paging adapter match AdImageBean items by the id of their inner imageBean. A matched
 * item is redrawn when the two beans are not equal by equals.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvivel.app.cylador.data.bean.AdImageBean

object ImageDiffCallback : DiffUtil.ItemCallback<AdImageBean>() {
    override fun areItemsTheSame(oldItem: AdImageBean, newItem: AdImageBean): Boolean {
        return oldItem.imageBean.id == newItem.imageBean.id
    }

    override fun areContentsTheSame(oldItem: AdImageBean, newItem: AdImageBean): Boolean {
        return oldItem == newItem
    }
}
