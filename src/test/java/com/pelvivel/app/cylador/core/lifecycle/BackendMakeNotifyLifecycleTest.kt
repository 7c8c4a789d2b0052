/*
 * Seeds one background make: a BackendMakeBean folder and a TaskManager row in a given state, both
 * keyed by the same uuid. It then starts SettingActivity and looks for the popup's btn_next in its
 * window. A succeeded make brings the popup, whose button starts AllWorkerActivity; a failed make
 * brings none.
 */
package com.pelvivel.app.cylador.core.lifecycle

import android.view.View
import androidx.work.Data
import app.sticker.task.MakeListLoader
import app.task2.TaskManager
import app.task2.TaskParams
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.work.SegVideoWorker
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.BackendMakeBean
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import java.util.UUID
import java.util.concurrent.TimeUnit

/** A screen that comes to the front tells of background makes that have finished. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackendMakeNotifyLifecycleTest : AppTest() {

    /**
     * Screens act only after consent, so every test agrees privacy first.
     */
    @Before
    fun startApp() {
        agreePrivacy()
    }

    /** A make as VideoOutViewModel records it, its task row in [state] as TaskManager leaves it. */
    private fun make(state: WorkState) {
        // The list outlives a test, as the app's files do; only this make is on it.
        MakeListLoader.store.backendDir.deleteRecursively()
        // The same uuid names both the make's folder and its task row, which ties them together.
        val uuid = UUID.randomUUID().toString()
        BackendMakeBean(MakeListLoader.store.backendDir, uuid).apply {
            folder.mkdirs()
            // The content is only an empty JSON object. The two tests differ only in the task
            // row's state, and that state decides whether the popup shows.
            content = "{}"
        }
        // The row is written straight to the dao, so no worker runs; its state alone says how the
        // make ended.
        TaskManager.dao.insert(
            TaskParams(SegVideoWorker::class.java.name, Data.EMPTY, Data.EMPTY, uuid, state, 100, System.currentTimeMillis())
        )
    }

    private fun resumedScreenFindsNext(): View? {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        var next: View? = null
        // Up to 40 rounds of 100 ms looper time with 50 ms real sleeps, about 6 s, since the check
        // may finish off the main thread.
        for (step in 1..40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Searches only this activity's window; still null after every round means no popup
            // showed there.
            next = activity.window.decorView.findViewById(R.id.btn_next)
            if (next != null) break
            Thread.sleep(50)
        }
        return next
    }

    @Test
    fun finishedMakeShowsThePopupWhoseNextOpensMyWorks() {
        make(WorkState.SUCCEEDED)

        val next = resumedScreenFindsNext()

        assertNotNull(next)
        next!!.performClick()
        // The button's context is the activity showing the popup, so that activity's started
        // intent is the one checked.
        val activity = next.context as android.app.Activity
        assertEquals(AllWorkerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun makeThatFailedShowsNoPopup() {
        make(WorkState.FAILED)

        // Null is returned only after the whole loop, so this test always waits the full time.
        assertNull(resumedScreenFindsNext())
    }
}
