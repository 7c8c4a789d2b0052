package com.pelvivel.app.cylador.ui.translate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.tellaza.VideoCancelDialog
import app.util2.AppUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.pelvivel.app.cylador.ui.translate.make.TranMakeActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.io.File

/**
 * A motion template (functionType 1) is previewed, the user's cut-out goes into its Lottie track and
 * the template's background and foreground videos are downloaded from the catalogue and handed to the
 * renderer. Under Robolectric no video is decoded, so the make ends failed where the clips are decoded.
 */
@RunWith(RobolectricTestRunner::class)
class TranMakeTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun agree() {
        agreePrivacy()
    }

    override val idleSteps = 200

    /** Taps the first template (11101) of home's tab 动感; its preview loads the next templates of its tag. */
    private fun openPreview(): ActivityController<TranPreviewActivity> {
        homeTab("动感").findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val controller = Robolectric.buildActivity(TranPreviewActivity::class.java, nextStarted(TranPreviewActivity::class.java)).setup()
        idleUntil { controller.get().videoRepository.videoDetail != null }
        return controller
    }

    private fun cutOut(): String {
        return savePicture(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
    }

    @Test
    fun aMotionTemplateDownloadsItsVideosAndRendersTheCutOutUntilTheClipIsDecoded() {
        val preview = openPreview().get()
        // The pager goes on to the next templates of the template's tag.
        idleUntil { preview.videoRepository.videoList.size > 1 }
        assertTrue(preview.videoRepository.videoList.size > 1)
        val detail = preview.videoRepository.videoDetail!!
        assertTrue(detail.motionTrack!!.contains("\"image_0\""))

        // A free use: the make button offers camera or album at once and counts the use.
        preview.binding.btnMaking.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, AppPrefs.freeTrailCount)

        // The picked photo is cut out (SegMakeActivity, for result 100005); its cut-out makes the video.
        preview.handleSelectedImage(cutOut(), 1, 2)
        val seg = shadowOf(preview).nextStartedActivityForResult
        assertEquals(SegMakeActivity::class.java.name, seg.intent.component!!.className)
        assertEquals(100005, seg.requestCode)
        val cutOut = cutOut()
        shadowOf(preview).receiveResult(seg.intent, Activity.RESULT_OK, Intent().putExtra("path_and_type", Pair(cutOut, 0)))
        val makeIntent = shadowOf(preview).nextStartedActivity
        assertEquals(TranMakeActivity::class.java.name, makeIntent.component!!.className)
        assertEquals(cutOut, makeIntent.getStringExtra("params_replace_image_path"))

        // Robolectric learns the downloaded clips' length and size from the test; it decodes no frame.
        val dir = AppUtils.getDownloadDir(app)
        for (role in listOf("background", "foreground")) {
            val path = "$dir/11101_$role.mp4"
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "30")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "112")
        }
        val make = Robolectric.buildActivity(TranMakeActivity::class.java, makeIntent).setup().get()
        assertEquals(View.VISIBLE, make.binding.videoMakeGroup.visibility)

        // Closing asks first: "cancel" stays, "confirm" leaves (the make goes on until the screen is destroyed).
        // Only the dialog's own transactions run here, so the make's answers wait on the main looper.
        make.binding.closeButton.performClick()
        make.supportFragmentManager.executePendingTransactions()
        make.supportFragmentManager.fragments.filterIsInstance<VideoCancelDialog>().single()
            .requireView().findViewById<View>(R.id.cancel)!!.performClick()
        assertFalse(make.isFinishing)
        make.onBackPressed()
        make.supportFragmentManager.executePendingTransactions()
        make.supportFragmentManager.fragments.filterIsInstance<VideoCancelDialog>().last()
            .requireView().findViewById<View>(R.id.confirm)!!.performClick()
        assertTrue(make.isFinishing)

        idleUntil { ShadowToast.showedToast(make.getString(R.string.video_out_fail)) }

        for (role in listOf("background", "foreground")) {
            val clip = File("$dir/11101_$role.mp4")
            assertTrue(role, clip.length() > 0)
            assertEquals("ftyp", String(clip.readBytes().copyOfRange(4, 8)))
        }
        assertTrue(ShadowToast.showedToast(make.getString(R.string.video_out_fail)))
        assertTrue(DB.getInstance().workerDao().getAll().isEmpty())
    }

    @Test
    fun withTheFreeUsesSpentTheMakeButtonOpensTheMemberPageAndWaitsForMembership() {
        AppPrefs.freeTrailCount = 5
        val controller = openPreview()
        val preview = controller.get()
        val dialogBefore = ShadowDialog.getLatestDialog()

        preview.binding.btnMaking.performClick()
        assertEquals(MemberActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
        assertTrue(preview.pendingRunnable != null)
        assertEquals(5, AppPrefs.freeTrailCount)

        // Back from the member page unpaid: the waiting action is dropped, nothing is offered.
        controller.pause().resume()
        assertNull(preview.pendingRunnable)
        assertTrue(ShadowDialog.getLatestDialog() === dialogBefore)
    }
}
