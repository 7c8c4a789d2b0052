/*
 * Drives the eraser flow end to end under Robolectric with native graphics, so bitmaps are really
 * drawn and their pixels can be read. Every test starts with privacy agreed and membership on, and
 * membership is switched off again afterwards. The helpers chain together: photo writes a known
 * picture, eraser opens PhotoInPaintActivity on that path and waits for the picture to show, and
 * stroke feeds one touch gesture to a view. Most assertions read the pixel at the picture's
 * centre, where photo drew its red square, so a white centre means the erase reached the shown
 * bitmap.
 */
package com.pelvivel.app.cylador.ui.inpaint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.home2.HomeFragment
import app.selectpic.SelectPicDialog
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity
import com.pelvivel.app.cylador.ui.result.MakeResultActivity
import com.pelvivel.app.cylador.widget.CompareView
import config.PermissionConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import testsupport.MediaStoreProvider

/**
 * Home's eraser banner opens the eraser's intro, whose album pick is cropped and brushed;
 * each stroke sends the picture and its mask to the inpainting server (the stand-in), the erased
 * picture replaces the one shown, and the result screen compares it with the original, saves it
 * to the album and shares it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoInPaintActivityTest : AppTest() {

    /**
     * A getter, so each access returns the application of the test that is running at that moment.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    /**
     * Runs before each test; membership is on by default because without it the brush is locked,
     * as withoutMembershipTheBrushIsLocked checks.
     */
    @Before
    fun agree() {
        agreePrivacy()
        paid(true)
    }

    /**
     * Resets membership after each test so the paid state from agree does not carry into the next
     * test.
     */
    @After
    fun unpaid() = paid(false)

    /**
     * AppTest's idleSteps, set to 150 for this class; one test here waits through the picker,
     * crop, erase and save in turn.
     */
    override val idleSteps = 150

    /**
     * Forces an exact 720x1280 layout so view sizes, and the touch points that stroke derives from
     * them, are the same in every run.
     */
    private fun layOut(activity: Activity) = activity.window.decorView.let {
        it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 720, 1280)
    }

    /** A 400x400 white photo with a red square (180 to 220) in its middle. */
    private fun photo(): String {
        // At 400x400 with the square spanning 180 to 220, the centre pixel (200, 200) is red
        // before any erase.
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(180f, 180f, 220f, 220f, Paint().apply { color = Color.RED })
        }
        return savePicture(bitmap)
    }

    /** The eraser on [path], laid out, with its picture shown. */
    private fun eraser(path: String): PhotoInPaintActivity {
        // The picture is passed under the "path" extra, the same extra the crop step's start is
        // checked to carry.
        val screen = Robolectric.buildActivity(PhotoInPaintActivity::class.java, Intent().putExtra("path", path)).setup().get()
        layOut(screen)
        // The bitmap is loaded after setup returns, so a stroke sent before this wait could land
        // on an empty view.
        idleUntil { screen.binding.drawZoomImageView.imageBitmap != null }
        return screen
    }

    /** One finger drawn across the view from [fromX] to [toX] at height [y] (fractions of the view). */
    private fun stroke(view: View, fromX: Float, toX: Float, y: Float) {
        // All three events share the down time t, which makes them one gesture; each event still
        // takes a fresh event time.
        val t = SystemClock.uptimeMillis()
        // Fractions are scaled by the view's size: on a 720-wide view, 0.4 to 0.6 sends x = 288,
        // then 360, then 432.
        fun send(action: Int, x: Float) = view.dispatchTouchEvent(
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x * view.width, y * view.height, 0))
        // Down, one midpoint move and up give the path a drawn segment, not just a tap.
        send(MotionEvent.ACTION_DOWN, fromX)
        send(MotionEvent.ACTION_MOVE, (fromX + toX) / 2)
        send(MotionEvent.ACTION_UP, toX)
    }

    @Test
    fun homeBannerLeadsToAnErasedPhotoThatIsSaved() {
        // Gives the content resolver a MediaStore, so the saved picture can be queried at the end.
        MediaStoreProvider.install()
        // Read and write storage are granted up front so the album pick is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        // The home tab is expected to hold exactly one HomeFragment; single() fails otherwise.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val adapter = home.binding.banner.adapter!!
        // Scans the adapter positions and maps each one through getRealPosition before reading its
        // ImageBean; the eraser's page is the one with bannerType 2 whose functionType equals
        // home's typePerSelect.
        fun eraserPage() = (0 until adapter.itemCount).firstOrNull {
            (adapter.getData(adapter.getRealPosition(it)) as ImageBean).run { bannerType == 2 && functionType == home.typePerSelect }
        }
        // The banner's data is filled in asynchronously, so the test waits until an eraser page
        // exists.
        idleUntil { eraserPage() != null }
        // Creates and binds a holder for that page directly instead of waiting for ViewPager2 to
        // lay it out, then clicks it as a tap would.
        val holder = adapter.onCreateViewHolder(home.binding.banner.viewPager2.getChildAt(0) as ViewGroup, adapter.getItemViewType(eraserPage()!!))
        adapter.onBindViewHolder(holder, eraserPage()!!)
        holder.itemView.performClick()

        // The intro's pick button offers the album, and the album's pick goes to the crop.
        val select = Robolectric.buildActivity(SelectPicActivity::class.java, nextStarted(SelectPicActivity::class.java)).setup().get()
        select.binding.tvSelectPic.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = select.supportFragmentManager.fragments.filterIsInstance<SelectPicDialog>().single()
        // Cleared first, so the wait below passes only once the album click has installed a new
        // result listener.
        PictureSelectionConfig.listener = null
        // The album's label answers as its icon does.
        dialog.requireView().findViewById<View>(R.id.tv_pic)!!.performClick()
        idleUntil { PictureSelectionConfig.listener != null }
        val picked = photo()
        // Feeds the listener one PNG, as if the user had chosen it in the album.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = picked; realPath = picked; mimeType = "image/png" }))
        // The pick should start the crop for a result; receiveResult then answers with the same
        // path under "param:image_path", and that answer starts the eraser.
        val crop = shadowOf(select).nextStartedActivityForResult.intent
        assertEquals(ImageCropV1Activity::class.java.name, crop.component!!.className)
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("param:image_path", picked))
        val open = nextStarted(PhotoInPaintActivity::class.java)!!
        assertEquals(picked, open.getStringExtra("path"))

        // A wide brush across the red square: the stand-in fills it from the white around it.
        val screen = eraser(open.getStringExtra("path")!!)
        // A high progress value widens the brush, so a short stroke across the middle covers the
        // whole 40-pixel square.
        screen.binding.paintWidthProgress.progress = 100
        val view = screen.binding.drawZoomImageView
        // At half the height, from 0.4 to 0.6 of the width, the stroke crosses the centre of the
        // view, where the square is.
        stroke(view, 0.4f, 0.6f, 0.5f)
        // Waits until the erase has added its entry to pathHistory and drawIndex is back to 0.
        idleUntil { screen.pathHistory.isNotEmpty() && view.drawIndex == 0 }
        assertEquals(1, screen.pathHistory.size)
        // The new bitmap arrives later than the history entry, so this waits for the centre pixel
        // to turn white.
        idleUntil { view.imageBitmap.let { it.getPixel(it.width / 2, it.height / 2) == Color.WHITE } }
        val erased = view.imageBitmap
        assertEquals(Color.WHITE, erased.getPixel(erased.width / 2, erased.height / 2))
        // After one erase, tvSaveCurrent is enabled while ivPre is not.
        assertTrue(screen.binding.tvSaveCurrent.isEnabled)
        assertFalse(screen.binding.ivPre.isEnabled)

        screen.binding.tvSaveCurrent.performClick()
        val result = nextStarted(MakeResultActivity::class.java)!!
        assertEquals(picked, result.getStringExtra("source_photo_url"))
        // The result screen compares the picked picture with the first pathHistory entry, so
        // pathHistory holds paths of erased pictures.
        assertEquals(screen.pathHistory[0], result.getStringExtra("compare_photo_url"))
        val make = Robolectric.buildActivity(MakeResultActivity::class.java, result).setup().get()
        assertTrue(make.mBinding.frameContent.getChildAt(0) is CompareView)

        // Save: the erased picture becomes a new picture in the album.
        shadowOf(app).grantPermissions(*PermissionConfig.storagePermissions.toTypedArray())
        make.mBinding.radiusLeft.performClick()
        idleUntil { ShadowToast.showedToast(app.getString(R.string.common_save_success)) }
        // Exactly one row proves the save inserted a single picture; its _data column gives the
        // file, which is decoded to compare its width and centre pixel with the erased bitmap.
        val saved = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_data"), null, null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); BitmapFactory.decodeFile(it.getString(0)) }
        assertEquals(erased.width, saved.width)
        assertEquals(Color.WHITE, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun theResultIsSharedThroughTheChooser() {
        // Any two readable pictures will do here; only the share intent is checked.
        val make = Robolectric.buildActivity(MakeResultActivity::class.java, Intent()
            .putExtra("source_photo_url", photo()).putExtra("compare_photo_url", photo())).setup().get()
        make.mBinding.radiusRight.performClick()
        var chooser: Intent? = null
        // The chooser starts asynchronously; assigning inside the lambda keeps the first intent
        // that was started.
        idleUntil { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must come through the app's "<package>.fileProvider" authority, and it must
        // decode as a bitmap.
        assertEquals("${app.packageName}.fileProvider", shared.authority)
        assertNotNull(BitmapFactory.decodeStream(app.contentResolver.openInputStream(shared)))
    }

    @Test
    fun aStrokeBesideThePictureIsRefusedAsAnEmptyMask() {
        val screen = eraser(photo())
        // The square picture is centred in the taller view: its top strip shows no picture.
        stroke(screen.binding.drawZoomImageView, 0.3f, 0.7f, 0.02f)
        // The empty-mask toast is the only sign of the refusal, so the test waits for it before
        // checking that nothing changed.
        idleUntil { ShadowToast.showedToast("mask is empty") }
        assertTrue(ShadowToast.showedToast("mask is empty"))
        // A refused stroke adds no history entry and leaves Save disabled.
        assertTrue(screen.pathHistory.isEmpty())
        assertFalse(screen.binding.tvSaveCurrent.isEnabled)
    }

    @Test
    fun withoutMembershipTheBrushIsLocked() {
        // Runs after agree, overriding its paid(true) for this test only.
        paid(false)
        val screen = eraser(photo())
        assertTrue(screen.binding.drawZoomImageView.featureLocked)
        stroke(screen.binding.drawZoomImageView, 0.45f, 0.55f, 0.5f)
        // A drawIndex of 0 after the stroke shows the locked view drew nothing.
        assertEquals(0, screen.binding.drawZoomImageView.drawIndex)
    }
}
