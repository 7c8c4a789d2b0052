package com.pelvivel.app.cylador.ui.videopreview

import androidx.lifecycle.Observer
import app.videopreview.ManagerActivityLambda
import app.videopreview.ResultActionClickListener
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB

/**
 * Every step below runs on the activity's own state.
 */
internal suspend fun WorkerLoadCoroutine(activity: VideoManagerActivity) {
    // The extra must be stored under exactly this key; otherwise workerBean stays null.
    activity.workerBean = activity.intent.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")
    activity.workerBean?.apply {
        // Cut-out cache rows (things) whose transparent crop is this file are dropped before any
        // content is set up; the work's own row stays, so it is still listed under My works.
        DB.getInstance().thingsDao().deleteByPaths(path)
    }
    // Without a bean nothing below runs: no content, preview, click listener, observer or bubbles.
    if(activity.workerBean == null) return
    activity.setupContent()
    activity.loadPreview()

    activity.workerBean?.let { workerBean ->
        activity.binding.videoSaveBtn.run {
            setOnClickListener(ResultActionClickListener(this, 300L, activity, workerBean))
        }
    }
    activity.videoViewModel.liveData.observe(activity, Observer<Int> { ManagerActivityLambda(activity)(it) })
    activity.run {
        bubbleTextViews.add(binding.tvKuaishou)
        bubbleTextViews.add(binding.tvDouyin)
        bubbleTextViews.add(binding.tvWechat)
        bubbleTextViews.add(binding.tvFriend)
    }
}
