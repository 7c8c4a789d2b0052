package com.pelvivel.app.cylador.ui.video

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectorDialog
import app.dialog2.FaceNotDetectDialog
import app.exception.VideoTaskException
import app.storage.RemoteFaceProcessor
import app.tellaza.VideoCancelDialog
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.ui.video.preview.ImagePreviewActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import org.jcodec.api.awt.AWTFrameGrab
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import testsupport.AppServer
import testsupport.AppTest
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * A template tapped in home's tab 换脸视频 or 照片换脸 (listed where the report server's ads
 * switch is on), the face is found in the user's photo on the device (Huawei ML stand-in), merged into
 * the template by the stand-in server (styleart video face fusion, Baidu face merge), and the result opens in
 * my works. Under Robolectric the merged video is downloaded and saved, and read back here with jcodec.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSwapTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()
    private val red = Color.rgb(200, 30, 30)
    private var homeTabList: androidx.recyclerview.widget.RecyclerView? = null

    @Before
    fun agree() {
        agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Animations end at once, as with the device's animator scale off: under Robolectric the make screen's
        // 90 s progress animation would otherwise move the clock to its end and past the merge's 90 s limit.
        ReflectionHelpers.callStaticMethod<Unit>(ValueAnimator::class.java, "setDurationScale",
            ReflectionHelpers.ClassParameter.from(Float::class.javaPrimitiveType, 0f))
    }

    override val idleSteps = 200

    /** A 120x160 photo: a red oval (60x130 at 30,20) on white, or white alone. */
    private fun photo(withPerson: Boolean): String {
        val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (withPerson) canvas.drawOval(30f, 20f, 90f, 150f, Paint().apply { color = red })
        return savePicture(bitmap)
    }

    private fun media(sourceId: Long, role: String) = AppServer.start().baseUrl() + "media/source/$sourceId/$role.png"

    /** Opens the first template of home's tab [tab] with a tap, and asks it for a photo from the album. */
    private fun <T : Activity> openTemplate(cls: Class<T>, tab: String, making: (T) -> View, ready: (T) -> Boolean): T {
        homeTabList = homeTab(tab)
        homeTabList!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(cls, nextStarted(cls)).setup().get()
        idleUntil { ready(screen) }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        making(screen).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cl_add_pictures)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** Answers the album that [screen] opened with [path]. */
    private fun pick(screen: Activity, path: String) {
        val album = shadowOf(screen).nextStartedActivityForResult.intent
        val picked = LocalMedia().apply { this.path = path; realPath = path; mimeType = "image/png" }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the detection screen started last until it has handed on (finished). */
    private fun runDetect(): VideoDetectActivity {
        val detect = Robolectric.buildActivity(VideoDetectActivity::class.java, nextStarted(VideoDetectActivity::class.java)).setup().get()
        idleUntil { detect.isFinishing }
        return detect
    }

    /** Runs the make screen started last until it has finished. */
    private fun runMake(): VideoMakeActivity {
        val make = Robolectric.buildActivity(VideoMakeActivity::class.java, nextStarted(VideoMakeActivity::class.java)).setup().get()
        idleUntil { make.isFinishing }
        return make
    }

    /** My works opened with the work that the make screen handed on; returns the work once it is a local file. */
    private fun openMyWorks(): WorkerBean {
        val work = nextStarted(VideoManagerActivity::class.java)!!.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!
        val manager = Robolectric.buildActivity(VideoManagerActivity::class.java,
            Intent(app, VideoManagerActivity::class.java).putExtra("param:extra:WorkerBean", work)).setup().get()
        idleUntil { !manager.workerBean!!.path.startsWith("http") }
        assertEquals(manager.workerBean!!.path, DB.getInstance().workerDao().getAll().single().path)
        return manager.workerBean!!
    }

    private fun assertNear(expected: Int, actual: Int) = assertTrue("%08x ~ %08x".format(expected, actual),
        listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) <= 40 })

    /** The photo's face in the middle of the template, the template's own colour at its corner. */
    private fun assertMerged(templateUrl: String, width: Int, height: Int, pixel: (Int, Int) -> Int) {
        val template = URL(templateUrl).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(template.width to template.height, width to height)
        assertNear(red, pixel(width / 2, height / 2))
        assertNear(template.getPixel(2, 2), pixel(2, 2))
    }

    /** The work is an MP4 whose first frame is the template's video frame with the photo's face. */
    private fun assertMergedVideo(work: WorkerBean, type: Int, sourceId: Long) {
        assertEquals(type, work.type)
        val frame = AWTFrameGrab.getFrame(File(work.path), 0)
        assertMerged(media(sourceId, "video"), frame.width, frame.height, frame::getRGB)
    }

    @Test
    fun faceSwapVideoFromATemplateEndsInMyWorks() {
        val preview = openTemplate(VideoPreviewActivity::class.java, "换脸视频", { it.binding.btnMaking }) {
            it.previewViewModel.videoDetail != null
        }
        pick(preview, photo(true))
        runDetect()
        assertTrue(runMake().isFinishing)

        assertMergedVideo(openMyWorks(), 7, 12101)
    }

    /** The home tab lists 12101, 12201, 12102, 12202, 12103, 12203, ...; the pager of 12203 pages through its tag 122 in order, once. */
    @Test
    fun aTemplatesPagerHoldsItsTagsVideosInOrderOnce() {
        homeTab("换脸视频").findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, nextStarted(VideoPreviewActivity::class.java)).setup().get()
        fun pager() = preview.supportFragmentManager.fragments.filterIsInstance<app.ui.VideoPagerFragment>().singleOrNull()
        idleUntil { (pager()?.videoList?.size ?: 0) >= 6 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals((12201L..12206L).toList(), pager()!!.videoList.map { it.id })
    }

    /** Opens the first face-merge photo template (13101) and answers its album with [path]. */
    private fun pickForPhotoTemplate(path: String) = pick(openTemplate(ImagePreviewActivity::class.java,
        "照片换脸", { it.binding.btnMaking }) { true }, path)

    @Test
    fun faceMergePhotoFromATemplateEndsInMyWorks() {
        pickForPhotoTemplate(photo(true))
        runDetect()
        assertTrue(runMake().isFinishing)

        val work = openMyWorks()
        assertEquals(1, work.type)
        val merged = BitmapFactory.decodeFile(work.path)
        assertMerged(media(13101, "cover"), merged.width, merged.height, merged::getPixel)
    }

    @Test
    fun aPhotoWithoutAFaceEndsInFaceNotDetectDialog() {
        pickForPhotoTemplate(photo(false))
        val detect = Robolectric.buildActivity(VideoDetectActivity::class.java, nextStarted(VideoDetectActivity::class.java)).setup().get()
        idleUntil { detect.supportFragmentManager.findFragmentByTag("no_face") != null }
        assertTrue(detect.supportFragmentManager.findFragmentByTag("no_face") is FaceNotDetectDialog)
        // The detection's loading dialog is gone from under it.
        assertNull(detect.supportFragmentManager.findFragmentByTag("tag_detect_loading"))
        assertFalse(detect.isFinishing)
        assertNull(nextStarted(VideoMakeActivity::class.java))
    }

    @Test
    fun aMergeTheServerRefusesShowsAToastAndStaysOnTheMakeScreenUntilCancelled() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoMakeActivity.startWithImages(media(999999, "cover"), photo(true), 2, host, "999999")
        val controller = Robolectric.buildActivity(VideoMakeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        var make = controller.get()
        idleUntil { ShadowToast.showedToast("图片合成失败！") }
        assertTrue(ShadowToast.showedToast("图片合成失败！"))
        assertFalse(make.isFinishing)
        assertTrue(DB.getInstance().workerDao().getAll().isEmpty())

        // Back asks first (for a picture); after a rotation it asks anew, and confirming leaves the make screen.
        make.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        make = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(make.supportFragmentManager.fragments.none { it is VideoCancelDialog })
        make.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val cancel = make.supportFragmentManager.fragments.filterIsInstance<VideoCancelDialog>().single()
        assertEquals(make.getString(R.string.cancel_image_make), cancel.requireView().findViewById<TextView>(R.id.text_view)!!.text)
        assertFalse(make.isFinishing)
        cancel.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        assertTrue(make.isFinishing)
    }

    @Test
    fun aFusionJobThatFailsOnTheServerIsAVideoTaskException() {
        // The template's video frame is missing, so the job ends as 处理失败 after being polled.
        assertThrows(VideoTaskException::class.java) {
            runBlocking { RemoteFaceProcessor().processVideo(File(photo(true)), "tpl_999999") }
        }
    }

    @Test
    fun aiPhotoFromTheListEndsInMyWorks() {
        val home = Robolectric.buildActivity(CalleRixHomeActivity::class.java).setup().get()
        val list = home.binding.recyclerView
        idleUntil { list.adapter!!.itemCount > 0 }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<ImageSelectorDialog>().single()
        val picked = LocalMedia().apply { path = photo(true); realPath = path; mimeType = "image/png" }
        dialog.onActivityResult(10000, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        runDetect()
        assertTrue(runMake().isFinishing)

        assertMergedVideo(openMyWorks(), 4, home.adapter.items[0].id.toLong())
    }
}
