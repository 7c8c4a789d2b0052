/*
 * Each time the owner resumes, this observer watches the task records for the current makes that
 * are in SUCCEEDED state. When that count changes, it pops up a NotifyPopupView. onPause, onStart
 * and onDestroy drop the subscription, and onDestroy also clears the context. The popup's click
 * listeners dismiss through popupView, so this field is shared state between the two classes.
 */
package com.pelvivel.app.cylador.core.lifecycle

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.sticker.task.MakeListLoader
import app.task2.TaskManager
import app.task2.TaskParams
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.BackendMake
import com.lxj.xpopup.core.BasePopupView

/**
 * Activity.onResume 监听到后台任务
 *
 */
class BackendMakeNotifyLifecycle(private var context: Context?) : DefaultLifecycleObserver {

    private lateinit var dataList: List<BackendMake>
    /**
     * A null or dismissed value means a new popup may be shown; NotifyPopupView's listeners
     * dismiss through this field.
     */
    var popupView: BasePopupView? = null
    private var liveData: LiveData<List<TaskParams>>? = null
    /**
     * Reset to 0 on every resume, so a first emission with a count of 2 differs and shows the
     * popup, while a count of 0 shows nothing.
     */
    private var lastCount = 0

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dataList = MakeListLoader.buildMakes()
        // With no makes, nothing is observed until the next resume.
        if (dataList.isNotEmpty()) {
            // Drops the previous subscription before liveData is replaced, so the owner never
            // keeps two observers.
            liveData?.removeObservers(owner)
            lastCount = 0
            liveData = TaskManager.dao.queryByIdsAndStates(
                dataList.map { it.id.toString() },
                mutableListOf(WorkState.SUCCEEDED)
            )
            liveData!!.observe(owner, Observer { list ->
                val count = list.count { it.state == WorkState.SUCCEEDED }
                if (lastCount != count) {
                    context?.let { ctx ->
                        if (ctx !is Activity) return@let
                        // Only one popup is shown at a time. A count change while one is visible
                        // still updates lastCount, so that change will not show a popup later.
                        if (popupView == null || popupView?.isDismiss == true) {
                            // NotifyPopupView is a PositionPopupView: pinned to the top, no backdrop.
                            val view: BasePopupView = NotifyPopupView(ctx, this)
                            view.show()
                            popupView = view
                            // Auto-dismisses after 3 seconds.
                            view.postDelayed({ view.dismiss() }, 3000L)
                        }
                    }
                    lastCount = count
                }
            })
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        liveData?.removeObservers(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        liveData?.removeObservers(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        context = null
        liveData?.removeObservers(owner)
    }
}
