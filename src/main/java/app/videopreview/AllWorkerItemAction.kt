/*
 * Acts as the item action for a list of WorkerBean values: each call opens VideoManagerActivity
 * from the given AllWorkerActivity with the bean, true and "all_work".
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class AllWorkerItemAction(private val activity : AllWorkerActivity) : (WorkerBean) -> Unit {
    override fun invoke(workerBean: WorkerBean) {
        VideoManagerActivity.start(activity,workerBean,true, "all_work", "")
    }
}
