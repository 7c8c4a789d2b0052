/*
 * Tests the segment maker under Robolectric from each of its entry points: the main screen's
 * centre button with a new photo or with earlier cut-outs, and the template preview's picker. Two
 * more tests cover a failing cloud service and a photo with nothing on it. photo draws and saves
 * the input picture through AppTest's savePicture. assertEditorGetsTheCutOut checks the editor
 * intent the maker leaves behind by decoding the cut-out file and checking its size and pixels.
 * Runs go through AppTest's runSegMake and startSegMake and are waited on with idleUntil.
 */
package com.pelvivel.app.cylador.ui.segment.make

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectFragment
import app.dialog.ImageSelectorDialog
import app.dialog2.FaceNotDetectDialog
import app.imageselect.MainResourceDialog
import app.imageselect.MainResourceDialog2
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import app.dorlebex.live.PreviewTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import kotlin.math.abs

/**
 * A picked photo is cut out (OSS upload and Aliyun imageseg on the stand-in
 * server, Huawei ML on the device as the fallback) and the editor is opened with the cut-out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegMakeActivityTest : AppTest() {

    /**
     * A getter, so each use gets the application of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun agree() {
        agreePrivacy()
    }

    /**
     * Sets idleUntil's step limit for this class to 150, as uploads, cloud calls and on-device
     * cutting take many idle steps.
     */
    override val idleSteps = 150

    /** A 120x160 photo: a red oval (60x130 at 30,20) on white, or white alone. */
    private fun photo(withPerson: Boolean): String {
        val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // The oval's box runs from x 30 to 90 and y 20 to 150, so a tight crop is 60x130.
        if (withPerson) canvas.drawOval(30f, 20f, 90f, 150f, Paint().apply { color = Color.rgb(200, 30, 30) })
        return savePicture(bitmap)
    }

    /** The editor was started with one cut-out: the oval's 60x130 box, opaque red inside, clear at the corners. */
    private fun assertEditorGetsTheCutOut(make: SegMakeActivity): Intent {
        // The maker finishes once it has started the editor.
        assertTrue(make.isFinishing)
        val edit = nextStarted(MediaEditActivity::class.java)!!
        val beans = edit.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")!!
        assertEquals(1, beans.size)
        val cut = BitmapFactory.decodeFile(beans[0].path)
        // The path is given as the failure message, so a missing or unreadable file names itself.
        assertNotNull(beans[0].path, cut)
        // A 2 px tolerance allows for edge pixels of the mask; 61x129 passes, 63x130 fails.
        assertTrue("${cut.width}x${cut.height}", abs(cut.width - 60) <= 2 && abs(cut.height - 130) <= 2)
        assertEquals(Color.rgb(200, 30, 30), cut.getPixel(cut.width / 2, cut.height / 2))
        // The oval leaves the corners of its box uncovered, so pixel (0,0) must be fully
        // transparent.
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)))
        return edit
    }

    @Test
    fun centreButtonCutsOutThePickedPhotoAndOpensTheEditor() {
        // back_to_main set to page_splash opens the main screen as if arriving from the splash.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        // With no earlier cut-outs, the centre button opens the plain image selector.
        main.findViewById<View>(R.id.frame_content)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<ImageSelectorDialog>().single()

        val picked = LocalMedia().apply { path = photo(true); realPath = path; mimeType = "image/png" }
        // Feeds the selector a picker result with request code 10000 carrying the photo, in place
        // of the real picker.
        dialog.onActivityResult(10000, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))

        // Starting from the centre button marks the editor's source function as "sc".
        assertEquals("sc", assertEditorGetsTheCutOut(runSegMake()).getStringExtra("params:from_func"))
    }

    @Test
    fun centreButtonOffersEarlierCutOutsToTheEditor() {
        // The first run leaves a cut-out on disk, which changes what the centre button opens.
        val earlier = assertEditorGetsTheCutOut(startSegMake(photo(true)))
        val cutOut = earlier.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")!![0].path
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        main.findViewById<View>(R.id.frame_content)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With an earlier cut-out, the centre button opens the resource dialog instead of the
        // image selector.
        assertTrue(main.supportFragmentManager.fragments.none { it is ImageSelectorDialog })
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<MainResourceDialog>().single()
        val page = dialog.childFragmentManager.fragments.filterIsInstance<MainResourceDialog2>().first()
        val list = page.viewBinding.recyclerView
        // The list fills asynchronously; two items are expected once the earlier cut-out is
        // listed.
        idleUntil { list.adapter!!.itemCount == 2 }
        // A RecyclerView creates view holders only when laid out, so it is given a fixed size
        // first.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)

        // Selects the item at position 1 with its footer; dividerTop then confirms the choice and
        // starts the editor.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_select_footer)!!.performClick()
        page.viewBinding.dividerTop.performClick()
        val edit = nextStarted(MediaEditActivity::class.java)!!
        assertEquals(cutOut, edit.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list")!!.single().path)
    }

    @Test
    fun templatePreviewCutsOutThePickedPhotoForItsBackground() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SegPreviewActivity.start(0, ImageBean(id = "10101", functionType = 0, sourceType = 1), host, "kt")
        val preview = Robolectric.buildActivity(SegPreviewActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        // The template is loaded asynchronously; the title click needs it.
        idleUntil { preview.viewModel.dorleBex != null }

        preview.binding.titleView.performClick()
        // The latest dialog is the one the title click opened; its add-pictures row opens the
        // picker.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cl_add_pictures)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = preview.supportFragmentManager.findFragmentByTag("tag_image_selector") as ImageSelectFragment
        // Selects the photo through the picker's callback, with 0 as the second argument.
        picker.onSelectionChanged!!.invoke(mutableListOf(photo(true)), 0)

        val edit = assertEditorGetsTheCutOut(runSegMake())
        // The editor is given the preview's template unchanged, and the page's ImageBean with id
        // 10101.
        assertEquals(preview.viewModel.dorleBex, edit.getParcelableExtra<DorleBexBean>("image_bean_parcelable"))
        assertEquals("10101", edit.getParcelableExtra<ImageBean>("data_bean_parcelable")!!.id)
        // The preview's tab of all cut-outs lists the new one.
        val all = preview.supportFragmentManager.fragments.filterIsInstance<PreviewTabFragment>().single { it.tabId == 0 }
        // The all-cut-outs tab refreshes asynchronously, so the test waits until it lists at least
        // one item.
        idleUntil { all.adapter.items.isNotEmpty() }
        assertEquals(1, all.adapter.items.size)
    }

    @Test
    fun whenTheCloudCutOutFailsTheDeviceCutsOut() {
        val cloud = System.getProperty("cylador.imagesegBaseUrl")!!
        // Changing "imageseg" in the service URL makes cloud requests fail, so the maker must cut
        // out on the device. The finally block restores the URL for later tests.
        System.setProperty("cylador.imagesegBaseUrl", cloud.replace("imageseg", "gone"))
        try {
            assertEditorGetsTheCutOut(startSegMake(photo(true)))
        } finally {
            System.setProperty("cylador.imagesegBaseUrl", cloud)
        }
    }

    @Test
    fun aPhotoWithNothingOnItEndsInTheNothingFoundDialog() {
        val make = startSegMake(photo(false))

        // A blank photo ends in the nothing-found dialog on the maker.
        assertTrue(make.supportFragmentManager.fragments.any { it is FaceNotDetectDialog })
        // No editor is started for it.
        assertNull(nextStarted(MediaEditActivity::class.java))
    }
}
