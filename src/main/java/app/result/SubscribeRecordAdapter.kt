/*
 * Shows subscription records in a RecyclerView, one inflated SubscribeRecordBinding row per
 * record. Callers fill mDataList directly. The adapter reads mDataList by position for count and
 * binding, so edits show only after the usual RecyclerView notify calls.
 */
package app.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubscribeRecordBinding
import od.SubscriptionRecord

class SubscribeRecordAdapter :
    RecyclerView.Adapter<SubscribeRecordAdapter.SubscribeRecordViewHolder>() {

    /**
     * Public and mutable; getItemCount and onBindViewHolder both read it, so it must not change
     * without a matching notify call.
     */
    val mDataList = arrayListOf<SubscriptionRecord>()

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: SubscribeRecordViewHolder, position: Int) {
        val item = mDataList[position]
        holder.mBinding.let {
            // The subtitle is set as returned, with no blank default like the fields below.
            it.subtitleText.text = item.subTitle()
            // Missing values show as blank text. View names do not follow field order: moveItem
            // holds start time, expireItem end time.
            it.moveItem.setContent(item.startTime() ?: "")
            it.expireItem.setContent(item.endTime() ?: "")
            it.levelItem.setContent(item.name() ?: "")
            it.channelItem.setContent(item.payChannel() ?: "")
            it.payItem.setContent(item.payTime() ?: "")
            it.codeItem.setContent(item.order() ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeRecordViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        return SubscribeRecordViewHolder(
            SubscribeRecordBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views directly.
     */
    class SubscribeRecordViewHolder(val mBinding: SubscribeRecordBinding) :
        RecyclerView.ViewHolder(mBinding.root)

}
