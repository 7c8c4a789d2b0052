package com.pelvivel.app.cylador.ui.segment.edit

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTest

/** The video cut-out's trim screen. */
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

    /** Adding clips opens the video picker on the page's white. */
    @Test
    fun addingClipsOpensThePickerOnWhite() {
        agreePrivacy()
        val activity = Robolectric.buildActivity(VideoEditActivity::class.java).setup().get()

        activity.pickMoreVideos(3) {}
        idleUntil { activity.supportFragmentManager.findFragmentByTag("tag_image_selector")?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("tag_image_selector")!!
        assertEquals(Color.WHITE, (picker.requireView().background as ColorDrawable).color)
    }

    /** Saving a clip trimmed to its second half cuts the frame at the trim's start (ffmpeg) and hands it to the cut-out maker. */
    @Test
    fun savingATrimmedClipHandsItsFrameToTheMaker() {
        agreePrivacy()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val clip = clip(File(app.getExternalFilesDir("Movies"), "clip.mp4"), java.awt.Color.RED, java.awt.Color.BLUE)
        val activity = Robolectric.buildActivity(VideoEditActivity::class.java, Intent(app, VideoEditActivity::class.java)
            .putExtra("params_path_list", arrayOf(clip.path))).setup().get()

        // The range bar moved to 1 s - 2 s, as the trim view reports it.
        activity.binding.videoEditView.onTimeChaneListener!!(Triple(1000L, 1000L, 2000L))
        activity.binding.toolBar.binding.tvSubTitle.performClick()
        var make: Intent? = null
        idleUntil { nextStarted(SegMakeActivity::class.java)?.also { make = it } != null }

        val frame = BitmapFactory.decodeFile(make!!.getStringArrayListExtra("path_list")!!.single())
        assertEquals(64 to 112, frame.width to frame.height)
        val pixel = frame.getPixel(32, 56)
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60)
    }
}
