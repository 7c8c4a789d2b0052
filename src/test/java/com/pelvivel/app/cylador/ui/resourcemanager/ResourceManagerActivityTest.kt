/*
 * Tests My materials (ResourceManagerActivity) with cut-outs written straight to disk and the
 * database, in the form the list reads them. savedPictureCutout and savedVideoCutout create the
 * entries, openFromUserCentre opens the manager through the user centre, page switches to a tab
 * and waits for its item count, and openPreview taps an item and builds the
 * ResourcePreviewActivity that it starts. The tests check the editor intent for pictures and
 * videos, deletion from the preview and by select-all, and that a video missing its transparent
 * file is refused with a toast. Privacy is agreed before each test.
 */
package com.pelvivel.app.cylador.ui.resourcemanager

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.home2.UserCenterFragment
import app.util2.AppUtils
import app.videopreview.DeleteVideoDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.data.bean.SegmentVideoInfo
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.io.File

/** My materials lists the cut-outs that the app saved; one opens in its preview, goes to the editor or is deleted. */
@RunWith(RobolectricTestRunner::class)
class ResourceManagerActivityTest : AppTest() {

    /**
     * A getter, so each access returns the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun startApp() {
        agreePrivacy()
    }

    /** A picture cut-out saved as the cut-out step saves it (app.crop2.SegmentCropCoroutine): the transparent PNG, then its row. */
    private fun savedPictureCutout(name: String): File {
        // The PNG is named after name inside the transparent-crop folder, so two names give two
        // separate files and rows.
        val crop = File(AppUtils.getTransparentCropDir(app), "$name.png")
        // The pixels are never checked; any readable PNG will do.
        val bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        crop.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only this path is stored; no origin file is written.
        val origin = File(AppUtils.getCheckSuccessDir(app), "$name.jpg").path
        // The row stores the origin path twice, the crop path with ".matt" appended and the crop
        // path itself; each such row becomes one item in the pictures tab.
        DB.getInstance().resourceDao().updateSource(origin, null, crop.path + ".matt", null, origin, crop.path)
        // Returned so tests can check that deleting removed this file.
        return crop
    }

    /** A video cut-out as the video cut-out leaves it: its folder with the transparent video, its cover and its info. */
    private fun savedVideoCutout(id: String): File {
        // Each video cut-out is a folder named by its id inside the video segment folder.
        val folder = File(AppUtils.getVideoSegmentDir(app), id).apply { mkdirs() }
        // The 16 zero bytes are never decoded; the last test deletes this file to show that the
        // preview checks it exists.
        File(folder, "transparent.mp4").writeBytes(ByteArray(16))
        File(folder, "transparent.webp").writeBytes(ByteArray(16))
        // The source and frame paths are only recorded, not created; the 0 to 3000 times come back
        // in the editor's VideoExtData.
        SegmentVideoInfo(id, File(folder, "source.mp4").path, File(folder, "frame.png").path, 0L to 3000L).save()
        return folder
    }

    /** Opens My materials from the user centre, as its row does. */
    private fun openFromUserCentre(): ResourceManagerActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        // After tapping tab_home and idling, the test expects a UserCenterFragment to be present.
        main.findViewById<View>(R.id.tab_home)!!.performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single().binding.callPeople.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ResourceManagerActivity::class.java.name, next.component!!.className)
        // "wd" marks where the manager was opened from, and the editor intent is later checked to
        // carry it on.
        assertEquals("wd", next.getStringExtra("params:from_func"))
        return Robolectric.buildActivity(ResourceManagerActivity::class.java, next).setup().get()
    }

    /** The list of one tab (0 pictures, 1 videos), laid out once it has loaded [count] items. */
    private fun page(manager: ResourceManagerActivity, position: Int, count: Int): RecyclerView {
        // ViewPager2 creates its pages lazily, so the test waits until the fragment for this
        // position exists and has a view.
        manager.binding.vpPager.currentItem = position
        idleUntil { manager.adapter.fragments.size > position && manager.adapter.fragments[position].view != null }
        val list = manager.adapter.fragments[position].requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measure and layout are repeated inside the wait because items arrive after the first
        // pass; a holder at position 0 exists only after a layout that follows the data, and a
        // count of 0 needs no holder.
        idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
            list.adapter!!.itemCount == count && (count == 0 || list.findViewHolderForAdapterPosition(0) != null)
        }
        assertEquals(count, list.adapter!!.itemCount)
        return list
    }

    /** Taps the item, as the list does, and builds the preview that it starts. */
    private fun openPreview(manager: ResourceManagerActivity, list: RecyclerView, position: Int): Pair<Intent, ResourcePreviewActivity> {
        // The tap goes to content_layout inside the item, which is the view that holds the click.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.content_layout)!!.performClick()
        val next = shadowOf(manager).nextStartedActivity
        assertEquals(ResourcePreviewActivity::class.java.name, next.component!!.className)
        return next to Robolectric.buildActivity(ResourcePreviewActivity::class.java, next).setup().get()
    }

    /** The click listeners drop a tap that comes within 300 ms (wall clock) of the last one on the same view. */
    private fun waitTapInterval() {
        ShadowLooper.idleMainLooper()
        Thread.sleep(350)
    }

    /**
     * Idles so the dialog is committed, confirms it, then idles again so the deletion runs before
     * the caller checks.
     */
    private fun confirmDelete(host: FragmentActivity) {
        ShadowLooper.idleMainLooper()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<DeleteVideoDialog>().single()
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun myMaterialsListTheSavedCutoutWhosePreviewOpensTheEditor() {
        val crop = savedPictureCutout("face")
        val manager = openFromUserCentre()
        // Tab 0 is pictures; one saved row should give exactly one item.
        val list = page(manager, 0, 1)
        assertEquals(manager.getString(R.string.res_manager_face),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.desc_text)!!.text.toString())

        val (intent, preview) = openPreview(manager, list, 0)
        // A picture opens its preview with its crop path as the bean's url and source_type 0.
        assertEquals(crop.path, intent.getParcelableExtra<ImageBean>("image_bean_parcelable")!!.url)
        assertEquals(0, intent.getIntExtra("source_type", -1))
        // Tapping the content hands the cut-out to the editor as a one-item list and closes the
        // preview.
        preview.findViewById<View>(R.id.content)!!.performClick()
        val edit = shadowOf(preview).nextStartedActivity
        assertEquals("com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity", edit.component!!.className)
        assertEquals(listOf(PicCommonBean(crop.path, 0)), edit.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list"))
        assertEquals("fromType:resource_preview", edit.getStringExtra("params:from_type"))
        // The "wd" source from the user centre is passed through to the editor.
        assertEquals("wd", edit.getStringExtra("params:from_func"))
        assertTrue(preview.isFinishing)
    }

    @Test
    fun deletingInThePreviewRemovesTheCutoutFromDiskAndList() {
        val crop = savedPictureCutout("face")
        val manager = openFromUserCentre()
        val list = page(manager, 0, 1)
        val (_, preview) = openPreview(manager, list, 0)

        // icon_middle opens the delete dialog, which confirmDelete accepts.
        preview.findViewById<View>(R.id.icon_middle)!!.performClick()
        confirmDelete(preview)

        // Deleting removes the PNG and finishes the preview; the list then empties and shows its
        // empty view, with the title showing its plain label again.
        assertFalse(crop.exists())
        assertTrue(preview.isFinishing)
        idleUntil { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, manager.adapter.fragments[0].requireView().findViewById<View>(R.id.user_worker_empty)!!.visibility)
        assertEquals("选择", manager.binding.tvTitle.text.toString())
    }

    @Test
    fun selectingAllPicturesAndDeletingRemovesTheirFiles() {
        val face = savedPictureCutout("face")
        val other = savedPictureCutout("other")
        val manager = openFromUserCentre()
        val list = page(manager, 0, 2)

        // The first tap on the title enters selection mode and the second selects all; the wait is
        // needed because both taps hit the same view.
        manager.binding.tvTitle.performClick()
        waitTapInterval()
        assertEquals("全选", manager.binding.tvTitle.text.toString())
        manager.binding.tvTitle.performClick()
        waitTapInterval()
        assertEquals("取消全选", manager.binding.tvTitle.text.toString())
        val page = manager.adapter.fragments[0].requireView()
        // cl_delete is enabled only once something is selected.
        assertTrue(page.findViewById<View>(R.id.cl_delete)!!.isEnabled)
        page.findViewById<View>(R.id.cl_delete)!!.performClick()
        confirmDelete(manager)

        // The files are removed asynchronously, so the test waits for the file and the list before
        // checking both files.
        idleUntil { !face.exists() && list.adapter!!.itemCount == 0 }
        assertFalse(face.exists())
        assertFalse(other.exists())
        assertTrue(ShadowToast.showedToast(manager.getString(R.string.delete_success)))
    }

    @Test
    fun aVideoCutoutOpensTheEditorWithItsSegmentAndAnIncompleteOneDoesNot() {
        val folder = savedVideoCutout("1700000000000")
        val manager = openFromUserCentre()
        // Tab 1 is videos; the single folder should give one item.
        val list = page(manager, 1, 1)

        val (intent, preview) = openPreview(manager, list, 0)
        // A video opens its preview with source_type 2, and the editor gets one VideoExtData
        // instead of a picture list.
        assertEquals(2, intent.getIntExtra("source_type", -1))
        preview.findViewById<View>(R.id.content)!!.performClick()
        val edit = shadowOf(preview).nextStartedActivity
        assertEquals("com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity", edit.component!!.className)
        val video = edit.getParcelableArrayExtra("video_array")!!.single() as VideoExtData
        assertEquals(File(folder, "source.mp4").path, video.videoPath)
        assertEquals(0L to 3000L, video.times)
        assertNull(edit.getParcelableArrayListExtra<PicCommonBean>("pic_common_bean_list"))

        // Without the transparent video the cut-out is incomplete; the wait keeps the next tap on
        // the same item from being dropped.
        File(folder, "transparent.mp4").delete()
        waitTapInterval()
        val (_, broken) = openPreview(manager, list, 0)
        broken.findViewById<View>(R.id.content)!!.performClick()
        // The broken cut-out starts nothing, shows a toast and keeps the preview open.
        assertNull(shadowOf(broken).nextStartedActivity)
        assertEquals("数据异常！", ShadowToast.getTextOfLatestToast())
        assertFalse(broken.isFinishing)
    }
}
