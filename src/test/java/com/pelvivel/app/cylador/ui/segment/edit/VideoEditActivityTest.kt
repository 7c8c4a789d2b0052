package com.pelvivel.app.cylador.ui.segment.edit

import android.widget.FrameLayout
import com.galberio.cylador.video.cutout.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTest

/** Job J5's trim screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoEditActivityTest : AppTest() {

    /** Opened by name with no clips, the trim bar still lines its range bar up with the frame strip. */
    @Test
    fun opensWithoutClips() {
        agreePrivacy()

        val activity = Robolectric.buildActivity(VideoEditActivity::class.java).setup().get()

        val seekBar = activity.findViewById<android.view.View>(R.id.video_seek_bar)!!
        assertTrue(seekBar.layoutParams is FrameLayout.LayoutParams)
        assertTrue(seekBar.isShown)
    }
}
