package app.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubscribeRecordBinding
import od.SubscriptionRecord

class SubscribeRecordAdapter :
    RecyclerView.Adapter<SubscribeRecordAdapter.SubscribeRecordViewHolder>() {

    /**
     * Callers fill this list directly, so they must notify the adapter themselves after changing
     * it.
     */
    val mDataList = arrayListOf<SubscriptionRecord>()

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: SubscribeRecordViewHolder, position: Int) {
        val item = mDataList[position]
        holder.mBinding.let {
            it.emptyText.text = item.title()
            // Missing values show as blank text. View names do not follow field order: recordSix
            // holds start time, recordOne end time.
            it.recordSix.setContent(item.startTime() ?: "")
            it.recordOne.setContent(item.endTime() ?: "")
            it.recordTwo.setContent(item.memberName() ?: "")
            it.recordFour.setContent(item.payChannel() ?: "")
            it.recordFive.setContent(item.payTime() ?: "")
            it.recordThree.setContent(item.orderId() ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeRecordViewHolder {
        return SubscribeRecordViewHolder(
            SubscribeRecordBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    class SubscribeRecordViewHolder(val mBinding: SubscribeRecordBinding) :
        RecyclerView.ViewHolder(mBinding.root)

}
