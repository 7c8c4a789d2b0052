/*
 * Checks MainActivity's home screen and how the member page leads back to it, under Robolectric. A
 * tapped template must start exactly one of the four preview screens. Leaving the member page
 * restarts MainActivity only when it was opened from the splash. The centre button, when there are
 * no cut-outs, must show one ImageSelectorDialog. Every test first agrees to privacy, and
 * MainActivity is built with back_to_main set to page_splash, the extra the member page sends.
 */
package com.pelvivel.app.cylador.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectorDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.member.MemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

/** Home shows the catalogue's tags and templates, and a tapped template opens its preview. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    companion object {
        /**
         * Kept as class-name strings, because the started intent's component is compared by its
         * name.
         */
        private val previews = listOf(
            "com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity",
            "com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity",
            "com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity",
            "com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity",
        )
    }

    @Test
    fun homeListsTemplatesAndATapOpensThePreview() {
        agreePrivacy()
        // homeTab comes from AppTest; the first item in that tab's list is tapped.
        homeTab("热门").findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(ApplicationProvider.getApplicationContext<CylaDorApp>()).nextStartedActivity
        // The class name is also the failure message, so an unexpected screen is named in the
        // report.
        assertTrue(next.component!!.className, next.component!!.className in previews)
        assertEquals(1, previews.count { it == next.component!!.className })
    }

    @Test
    fun leavingTheMemberPageOpensHomeOnlyAfterTheStart() {
        agreePrivacy()
        // page_from decides what back does; params:from_func is set because the member page is
        // opened with it.
        fun leave(pageFrom: String): MemberActivity {
            val member = Robolectric.buildActivity(MemberActivity::class.java,
                Intent().putExtra("page_from", pageFrom).putExtra("params:from_func", "o")).setup().get()
            member.onBackPressedDispatcher.onBackPressed()
            assertTrue(member.isFinishing)
            return member
        }

        // Coming from the splash, back must open MainActivity and pass page_splash on as
        // back_to_main.
        val next = shadowOf(leave("page_splash")).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("page_splash", next.getStringExtra("back_to_main"))
        // Coming from home, the member page only finishes and starts nothing.
        assertNull(shadowOf(leave("page_home")).nextStartedActivity)
    }

    @Test
    fun centreButtonWithoutCutoutsOpensThePhotoPicker() {
        agreePrivacy()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        main.findViewById<View>(R.id.frame_content)!!.performClick()
        // Idling lets the dialog's fragment transaction commit before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<ImageSelectorDialog>().size)
    }
}
