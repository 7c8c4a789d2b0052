/*
 * Lists the user's subscription records with a refund button on each row. onCreate sets up the
 * screen and launches SubRecordLoader. RecordAdapter reads the shared records list by position, so
 * whatever fills that list must keep it in step with the adapter. Each row shows the record's
 * fields, shows the refund area depending on channel and position, and enables the button only for
 * records that qualify.
 */
package com.tools.pay.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.launch
import app.pay.subscription.RecordClickListener
import od.SubscriptionRecord
import alipay.sign.SubRecordLoader

class SubRecordActivity : AppCompatActivity() {
    /**
     * Backing list for RecordAdapter; getItemCount and onBindViewHolder read it directly, so any
     * change must be followed by a notify call on the adapter.
     */
    val records: ArrayList<SubscriptionRecord> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = -1
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            val view = decorView
            view.systemUiVisibility = view.systemUiVisibility.or(8192)
        }
        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back)!!.setOnClickListener { onBackPressed() }
        (findViewById<View?>(R.id.recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(this)
        val lifecycleScope = this.lifecycleScope
        lifecycleScope.launch { SubRecordLoader(this@SubRecordActivity) }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            position: Int
        ): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself; the parent supplies
            // only layout params.
            val view =
                this@SubRecordActivity.getLayoutInflater().inflate(R.layout.pay_sdk_sub_item, viewGroup, false)
            return RecordViewHolder(view)
        }

        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val recordViewHolder = holder as RecordViewHolder
            // position indexes records directly, so it must be below records.size.
            val record = this@SubRecordActivity.records[position]
            recordViewHolder.subTitle.setText(record.subTitle())
            recordViewHolder.startTime.setText(record.startTime())
            recordViewHolder.endTime.setText(record.endTime())
            recordViewHolder.name.setText(record.name())
            recordViewHolder.payChannel.setText(record.payChannel())
            recordViewHolder.payTime.setText(record.payTime())
            recordViewHolder.order.setText(record.order())
            val channel = record.channel()
            // Channel 7 shows the refund area on every row; channels 0, 1, 5 and 8 show it only on
            // the first row; every other channel hides it. For example, channel 1 at position 2
            // gives false, so the group is GONE (8).
            val showRefund = channel == 7 || ((channel == 0 || channel == 1 || channel == 5 || channel == 8) && position == 0)
            recordViewHolder.refundGroup.setVisibility(if (showRefund) 0 else 8)
            val status = record.refundStatus()
            // Refund statuses 0 to 3 each get their own label; any other value falls to the
            // default label.
            val btnText = when (status) {
                0 -> "\u9000\u6b3e\u4e2d"
                1 -> "\u9000\u6b3e\u6210\u529f"
                2 -> "\u9000\u6b3e\u5931\u8d25"
                3 -> "\u7533\u8bf7\u9000\u6b3e"
                else -> "\u4f1a\u5458\u5df2\u8fc7\u671f"
            }
            recordViewHolder.refund.setText(btnText)
            // Enabled only when unsignStatus is 1 and refundStatus is 3; a record with status 0
            // shows its label, but the disabled view ignores clicks.
            recordViewHolder.refund.setEnabled(record.unsignStatus() == 1 && status == 3)
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // record.
            recordViewHolder.refund.setOnClickListener(
                RecordClickListener(
                    record,
                    this@SubRecordActivity
                )
            )
        }

        public override fun getItemCount(): Int {
            return this@SubRecordActivity.records.size
        }
    }

    /**
     * Looks up each view once when the row is inflated; the casts require pay_sdk_sub_item to hold
     * these ids with these view types.
     */
    inner class RecordViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val subTitle: TextView = itemView.findViewById<View?>(R.id.sub_title) as TextView

        val startTime: TextView = itemView.findViewById<View?>(R.id.start_time) as TextView

        val endTime: TextView = itemView.findViewById<View?>(R.id.end_time) as TextView

        val name: TextView = itemView.findViewById<View?>(R.id.name) as TextView

        val payChannel: TextView = itemView.findViewById<View?>(R.id.pay_channel) as TextView

        val payTime: TextView = itemView.findViewById<View?>(R.id.pay_time) as TextView

        val order: TextView = itemView.findViewById<View?>(R.id.order) as TextView

        val refund: TextView = itemView.findViewById<View?>(R.id.refund) as TextView

        val refundGroup: Group = itemView.findViewById<View?>(R.id.refund_group) as Group
    }
}
