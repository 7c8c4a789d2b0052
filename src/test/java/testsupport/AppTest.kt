package testsupport

import alipay.sign.PayManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.click.Analytics
import app.dialog2.FaceNotDetectDialog
import app.home2.HomeFragment
import app.home2.TagImageFragment
import app.prefs.AppPrefs
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.tools.DoubleUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.pelvivel.app.cylador.ui.main.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import stubs.server.PaidUsers
import stubs.server.StandInServer

/** What each test of the app needs: the stand-in server, the device (DeviceSetup), and fresh prefs after each test. */
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppServer.start()
        }
    }

    @Before
    fun setUpDevice() {
        AppServer.start()
        DeviceSetup.init()
        // The album refuses a second opening within 800 ms and keeps that time in a static field,
        // which, unlike the app's process, outlives a test.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        // FileProvider keeps each authority's folders in a static cache, which outlives the data folder of a test before.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /** The JVM's crash handler before the test: the app's crash reporters chain theirs to it and end the process. */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    /** Fresh prefs, and the crash handler put back, so that no crash reporter outlives its test's app (and sandbox). */
    @After
    fun clearPrefs() {
        ShadowMMKV.reset()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** The privacy dialog agreed: the app then starts its SDKs, whose report part asks the report server for its switches. */
    protected fun agreePrivacy() {
        AppPrefs.isAgreePrivacy = true
        ApplicationProvider.getApplicationContext<CylaDorApp>().initThirdPartySdks()
        for (step in 1..100) if (Analytics.getSdkConfig() == null) Thread.sleep(100)
    }

    /** Home as the app opens it, its tab [title] tapped: that tab's list, laid out once templates have come. */
    protected fun homeTab(title: String): RecyclerView {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val tabs = home.binding.tabLayout
        idleUntil { tabs.tabCount > 0 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == title }.select()
        idleUntil { home.childFragmentManager.fragments.any { it is TagImageFragment && it.isResumed } }
        val page = home.childFragmentManager.fragments.filterIsInstance<TagImageFragment>().single { it.isResumed }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_tag_image)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // The footer row is there from the start.
        idleUntil { list.adapter!!.itemCount > 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(title, list.adapter!!.itemCount > 1)
        return list
    }

    /** How many tenths of a (looper) second [idleUntil] waits at most. */
    protected open val idleSteps = 100

    /** Runs the main looper while the server and background threads answer, until [done]. */
    protected fun idleUntil(done: () -> Boolean) {
        for (step in 1..idleSteps) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The next screen of class [cls] that was started, skipping others. */
    protected fun nextStarted(cls: Class<*>): Intent? {
        val app = ApplicationProvider.getApplicationContext<CylaDorApp>()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** Writes [bitmap] as a PNG among the app's pictures and returns its path. */
    protected fun savePicture(bitmap: Bitmap): String {
        val app = ApplicationProvider.getApplicationContext<CylaDorApp>()
        val file = File(app.getExternalFilesDir("Pictures"), "photo-${System.nanoTime()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** A 400x400 photo: a red person (a head 80 wide at 160,80 on shoulders 180 wide down to the bottom) on white, or white alone. */
    protected fun personPhoto(withPerson: Boolean): String {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (withPerson) {
            val red = Paint().apply { color = Color.rgb(200, 30, 30) }
            canvas.drawOval(160f, 80f, 240f, 180f, red)
            canvas.drawRect(110f, 170f, 290f, 400f, red)
        }
        return savePicture(bitmap)
    }

    /**
     * A real MP4 at [file], as the stand-in server encodes its videos (jcodec): one second (five 64x112 frames) of
     * each of [colours], with the duration and size that the media framework reports for it.
     */
    protected fun clip(file: File, vararg colours: java.awt.Color): File {
        val frames = colours.flatMap { colour ->
            val frame = BufferedImage(64, 112, BufferedImage.TYPE_INT_RGB)
            frame.createGraphics().apply { color = colour }.fillRect(0, 0, 64, 112)
            List(5) { frame }
        }
        file.parentFile!!.mkdirs()
        file.writeBytes(StandInServer.mp4(frames, 5))
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${colours.size * 1000}")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "112")
        return file
    }

    /** Runs the segment maker started last and returns it once it has finished or shows a dialog. */
    protected fun runSegMake(): SegMakeActivity {
        val make = Robolectric.buildActivity(SegMakeActivity::class.java, nextStarted(SegMakeActivity::class.java)).setup().get()
        idleUntil { make.isFinishing || make.supportFragmentManager.fragments.any { it is FaceNotDetectDialog } }
        return make
    }

    /** Starts the segment maker as the cut-out material dialog does, for [photo]. */
    protected fun startSegMake(photo: String): SegMakeActivity {
        val app = ApplicationProvider.getApplicationContext<CylaDorApp>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SegMakeActivity.start(arrayListOf(photo), DorleBexBean("", "", "", 0L, 2, "", Color.TRANSPARENT, true, true), ImageBean(),
            arrayListOf(File(app.getExternalFilesDir("check"), File(photo).name).path), 1, true, host, true, "sc")
        return runSegMake()
    }

    /** The pay server answers this user as paid (or not), and the app has asked it. */
    protected fun paid(paid: Boolean) {
        PaidUsers.set(AppServer.start(), paid)
        runBlocking { PayManager.fetchUserInfo() }
        assertEquals(paid, PayManager.isSubscribed())
    }
}
