/*
 * Replaces the activity's subscription records with freshly fetched ones, attaches a new adapter
 * and shows the empty view when none arrived.
 */
package alipay.sign

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import com.tools.pay.ui.SubRecordActivity

internal suspend fun SubRecordLoader(activity: SubRecordActivity) {

    // A null response counts as an empty list.
    val result = PayManager.fetchSubscribeRecord() ?: listOf()

    activity.records.clear()
    activity.records.addAll(result)

    activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = activity.RecordAdapter()
    activity.findViewById<View>(R.id.empty)!!.visibility =
        if (activity.records.isEmpty()) View.VISIBLE else View.GONE
}
