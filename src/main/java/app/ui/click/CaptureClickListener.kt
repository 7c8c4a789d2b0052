/*
 * Handles two unrelated click actions in one listener and picks the branch by a type code. Each
 * public constructor fixes that code together with matching argument types, so the casts in
 * onClick hold. One branch counts rapid taps in shared mutable refs and, past a threshold, flips
 * AppPrefs.debugPaidUser and restarts MainActivity in a fresh task. The other reports a
 * watermark-removal click to two analytics reporters and then runs a ShowResultAction.
 */
package app.ui.click

import analytics.EventReporter
import analytics.UmengEventReporter
import app.util2.showToast
import app.videopreview.ShowResultAction
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.about.AboutUsActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlin.jvm.internal.Ref
import app.prefs.AppPrefs

class CaptureClickListener private constructor(val type:Int, val bef:Any, val target:Any, val t:Any) : android.view.View.OnClickListener {
   constructor(bef:Ref.LongRef, target:Ref.IntRef, t: AboutUsActivity): this(0,bef, target, t)
    constructor(bef:android.widget.ImageView,target:VideoManagerActivity, t: WorkerBean): this(1,bef, target, t)
    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> {
                val bef = this.bef as Ref.LongRef
                val target = this.target as Ref.IntRef

                val t = this.t as AboutUsActivity
                val current = System.currentTimeMillis()
                // Taps closer together than 500 ms extend the streak and a slower tap restarts it
                // at 0. Because the first tap of a streak leaves the count at 0, the count reaches
                // 10 on the eleventh tap in a row.
                if (current - bef.element < 500) {
                    target.element++
                } else {
                    target.element = 0
                }
                bef.element = current
                // ten quick taps toggle the switch and restart the main screen
                if (target.element >= 10) {
                    target.element = 0
                    val debugEnabled = AppPrefs.debugPaidUser
                    if (debugEnabled != 0) {
                        showToast(t, "sw_ooo")
                        AppPrefs.debugPaidUser = 0
                    } else {
                        showToast(t, "sw_ccc")
                        AppPrefs.debugPaidUser = 1
                    }
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so
                    // MainActivity starts as the only screen of a new task.
                    val intent = android.content.Intent(t, com.pelvivel.app.cylador.ui.main.MainActivity::class.java)
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    t.startActivity(intent)
                }
            }
            1 -> {
                val view = this.bef as android.widget.ImageView
                val activity = this.target as VideoManagerActivity
                val t = this.t as WorkerBean

                EventReporter.reportResultClick(activity.fromPage, activity.sourceId, "watermark")

                analytics.UmengEventReporter.reportResultClick("result_removewm_click",
                    activity.fromPage,
                    activity.sourceId,
                    "watermark")

                // The action is kept on the activity in videoFinish and then run right away.
                val action = ShowResultAction(activity, t)
                activity.videoFinish = action
                action.invoke()
            }
        }
    }
}
