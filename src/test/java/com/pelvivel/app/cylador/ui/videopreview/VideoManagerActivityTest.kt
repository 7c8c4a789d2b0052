/*
 * Drives the works screens end to end under Robolectric. Most tests store a work the way the
 * editor does: a file in the app's external files plus a row through DB's workerDao. They then
 * open My works, tap the first row and build VideoManagerActivity from the intent that tap
 * started. From there they press the screen's buttons and check what results: MediaStore inserts,
 * toasts, dialogs found by tag or type, share and crop intents, and the rows and files left
 * behind. Activities are built from captured intents rather than launched, so each step reads
 * nextStartedActivity in the order the taps happen.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialog.VideoPlayFragment
import app.videopreview.DeleteVideoDialog
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.galberio.cylador.video.cutout.R
import com.galberio.cylador.video.cutout.douyinapi.DouYinEntryActivity
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.io.File

/** My works lists what the makers saved; a work can be played, saved, shared, cropped, turned into a GIF, deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoManagerActivityTest : AppTest() {

    /**
     * A getter, so each use asks ApplicationProvider again; it supplies the directories and the
     * package manager that the helpers below write into.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun startApp() {
        // Runs before every test, so each test starts with the privacy agreement already given.
        agreePrivacy()
    }

    /** A picture work saved as the editor saves it (app.media.deal.SaveWorkerTask): the file, then its row. */
    private fun savedPictureWork(): WorkerBean {
        val file = File(app.getExternalFilesDir("image_edit"), "work.png")
        file.parentFile!!.mkdirs()
        // The 60x80 size matters to the crop test: a square cut from it can be at most 60 on a
        // side.
        val bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The row is read back by path so that the returned bean carries what the DAO stored, not
        // the object built here.
        DB.getInstance().workerDao().insert(WorkerBean(file.path, System.currentTimeMillis(), 1))
        return DB.getInstance().workerDao().findByPath(file.path)
    }

    /** A video work (type 5, video cutout): a red clip. */
    private fun savedVideoWork(): WorkerBean {
        // clip takes a java.awt Color, not an android.graphics one.
        val file = clip(File(app.getExternalFilesDir("video_result"), "work.mp4"), java.awt.Color.RED)
        DB.getInstance().workerDao().insert(WorkerBean(file.path, System.currentTimeMillis(), 5, frameRate = 25))
        return DB.getInstance().workerDao().findByPath(file.path)
    }

    private fun layOut(view: View) {
        // RecyclerView only creates view holders during a layout pass, and nothing is drawn in
        // these tests, so without this measure and layout findViewHolderForAdapterPosition would
        // stay null.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
    }

    /** My works (AllWorkerActivity) with its list laid out. */
    private fun allWorks(): Pair<ActivityController<AllWorkerActivity>, RecyclerView> {
        // setup() takes the activity through create, start and resume, so the list starts loading
        // here.
        val all = Robolectric.buildActivity(AllWorkerActivity::class.java).setup()
        val list = all.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        layOut(list)
        // A holder at position 0 exists only once the adapter has loaded at least one work, so
        // callers must save a work first.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        return all to list
    }

    /** Opens the first work from My works, as a tap does, and waits until the screen has set itself up. */
    private fun openFromMyWorks(list: RecyclerView = allWorks().second): VideoManagerActivity {
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap started its intent from the list's activity, so that activity's shadow is the
        // one holding it.
        val next = shadowOf(list.context as Activity).nextStartedActivity
        val manager = Robolectric.buildActivity(VideoManagerActivity::class.java, next).setup().get()
        // The save button gets its listener at the end of the screen's setup, so that listener
        // serves as the ready signal.
        idleUntil { manager.binding.videoSaveBtn.hasOnClickListeners() }
        return manager
    }

    private fun installApp(packageName: String) {
        // A bare PackageInfo with only the package name is enough for the package manager to
        // report the app as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })
    }

    private fun startedIntent(activity: Activity): Intent? {
        var next: Intent? = null
        // Reading nextStartedActivity removes the intent from the shadow's queue, so the value is
        // kept in next at the moment it is seen; a second read would give the following intent or
        // null.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next
    }

    @Test
    fun myWorksListsTheSavedWorkAndATapOpensIt() {
        val work = savedPictureWork()
        val (all, list) = allWorks()
        // Only one work was saved, so the adapter holds exactly one row.
        assertEquals(1, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(all.get()).nextStartedActivity
        assertEquals(VideoManagerActivity::class.java.name, next.component!!.className)
        assertEquals(work.path, next.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!.path)
        assertTrue(next.getBooleanExtra("param:extra:showDelete", false))
        assertEquals("all_work", next.getStringExtra("param:extra:fromPage"))

        val manager = Robolectric.buildActivity(VideoManagerActivity::class.java, next).setup().get()
        idleUntil { manager.binding.videoSaveBtn.hasOnClickListeners() }
        // A picture work shows the image container, the delete button (showDelete was true) and
        // the image crop choices.
        assertEquals(View.VISIBLE, manager.binding.imageContainer.visibility)
        assertEquals(View.VISIBLE, manager.binding.delete.visibility)
        assertEquals(View.VISIBLE, manager.binding.imageCropGroup.root.visibility)
        assertEquals(manager.getString(R.string.save_to_gallery), manager.binding.saveText.text)
        // Opening a work keeps it in My works.
        assertEquals(work.path, DB.getInstance().workerDao().findByPath(work.path).path)
    }

    @Test
    fun savingAWorkWritesItToTheAlbumAndOffersToShareIt() {
        savedPictureWork()
        val manager = openFromMyWorks()

        manager.binding.videoSaveBtn.performClick()
        idleUntil { manager.supportFragmentManager.findFragmentByTag("save_success_tag") != null }

        // single() fails if the save inserted zero rows or more than one; the stored PNG goes into
        // the album as a JPEG.
        val saved = shadowOf(manager.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(ShadowToast.showedToast(manager.getString(R.string.save_success)))
        val dialog = manager.supportFragmentManager.findFragmentByTag("save_success_tag") as SaveSuccessDialog
        // Closing the dialog turns the save button into the way back.
        dialog.dismiss()
        // The dialog's dismissal is handled on the main looper, so the label only changes after
        // idling.
        ShadowLooper.idleMainLooper()
        assertEquals(manager.getString(R.string.back_home), manager.binding.saveText.text)
    }

    @Test
    fun deletingAWorkRemovesItFromTheDatabaseTheDiskAndMyWorks() {
        val work = savedPictureWork()
        val (all, list) = allWorks()
        val manager = openFromMyWorks(list)

        manager.binding.delete.performClick()
        ShadowLooper.idleMainLooper()
        // single() also checks that the delete tap opened exactly one DeleteVideoDialog.
        val dialog = manager.supportFragmentManager.fragments.filterIsInstance<DeleteVideoDialog>().single()
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertNull(DB.getInstance().workerDao().findByPath(work.path))
        assertFalse(File(work.path).exists())
        assertTrue(ShadowToast.showedToast(manager.getString(R.string.delete_success_result)))
        // After a successful delete the screen finishes instead of showing the removed work.
        assertTrue(manager.isFinishing)
        // Back in My works, the list reloads and is empty.
        all.pause().resume()
        // With no works left, the list is hidden and text_view is shown in its place.
        idleUntil { list.visibility != View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, all.get().findViewById<View>(R.id.text_view)!!.visibility)
    }

    @Test
    fun kuaishouAndDouyinAreHandedTheWatermarkedPicture() {
        // Both share targets have to be installed, or each tap would only show the not-installed
        // toast.
        installApp("com.smile.gifmaker")
        installApp("com.ss.android.ugc.aweme")
        savedPictureWork()
        val manager = openFromMyWorks()

        manager.binding.tvKuaishou.performClick()
        val kuaishou = startedIntent(manager)!!
        assertEquals("com.smile.gifmaker", kuaishou.`package`)
        assertEquals(Intent.ACTION_SEND, kuaishou.action)
        val picture = kuaishou.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture is shared through the app's FileProvider authority, which gives the
        // receiving app a content Uri rather than a file path.
        assertEquals("com.galberio.cylador.video.cutout.fileProvider", picture.authority)
        assertTrue(picture.path!!.contains("share_image"))

        manager.binding.tvDouyin.performClick()
        val douyin = startedIntent(manager)!!
        assertEquals("com.ss.android.ugc.aweme", douyin.`package`)
        // Both targets receive the same Uri, so the watermarked picture is produced once and
        // reused.
        assertEquals(picture, douyin.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun douyinIsHandedTheVideoWithTheWatermarkLaidOver() {
        installApp("com.ss.android.ugc.aweme")
        val work = savedVideoWork()
        val manager = openFromMyWorks()

        manager.binding.tvDouyin.performClick()
        val video = startedIntent(manager)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared name is the work's name with overlay_ in front: work.mp4 becomes
        // overlay_work.mp4.
        assertEquals("overlay_work.mp4", video.lastPathSegment)
        // ffmpeg wrote the overlaid clip beside the shared pictures.
        val overlaid = File(app.filesDir, "share_image/overlay_work.mp4")
        // A non-empty file whose bytes differ from the source shows that a new clip was written,
        // not a copy of the work.
        assertTrue(overlaid.length() > 0 && !overlaid.readBytes().contentEquals(File(work.path).readBytes()))
    }

    @Test
    fun sharingToAnAppThatIsNotInstalledSaysSo() {
        savedPictureWork()
        val manager = openFromMyWorks()

        // Earlier toasts from opening the screen would otherwise add to the count below.
        ShadowToast.reset()
        manager.binding.tvWechat.performClick()
        manager.binding.tvKuaishou.performClick()
        ShadowLooper.idleMainLooper()

        // Neither target is installed in this test, so each of the two taps gives one toast.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(manager.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast())
        // No share intent may be started for an app that is missing.
        assertNull(shadowOf(manager).nextStartedActivity)
    }

    @Test
    fun douyinAnswersShowTheirToastAndCloseTheEntry() {
        // Each error code in the answer is paired with the toast text it must produce.
        val answers = mapOf(0 to R.string.share_success, -1 to R.string.share_fail, -2 to R.string.share_cancle)
        for ((code, text) in answers) {
            // The entry activity is built with answer extras only, as if the other app had sent a
            // reply of type 4.
            val entry = Robolectric.buildActivity(DouYinEntryActivity::class.java, Intent()
                .putExtra(DouYinOpenApiFactory.EXTRA_TYPE, 4)
                .putExtra(DouYinOpenApiFactory.EXTRA_ERROR_CODE, code)).setup().get()
            assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())
            assertTrue(entry.isFinishing)
        }
        // Reset so that the count below covers only the type-2 answer.
        ShadowToast.reset()
        // An answer to another kind of request closes the entry without a word.
        val other = Robolectric.buildActivity(DouYinEntryActivity::class.java, Intent()
            .putExtra(DouYinOpenApiFactory.EXTRA_TYPE, 2)
            .putExtra(DouYinOpenApiFactory.EXTRA_ERROR_CODE, 0)).setup().get()
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(other.isFinishing)
    }

    @Test
    fun croppingAPictureWorkToASquareSavesTheCropAsANewWork() {
        val work = savedPictureWork()
        val manager = openFromMyWorks()

        manager.binding.imageCropGroup.clVidu2Square.performClick()
        val cropIntent = shadowOf(manager).nextStartedActivity
        assertEquals(ImageCropActivity::class.java.name, cropIntent.component!!.className)
        // The image crop screen reads its mode from "param:cut_type"; the video crop further down
        // uses "params_cut_type".
        assertEquals(4, cropIntent.getIntExtra("param:cut_type", -1))
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent).setup().get()
        // The crop view gets its drawable only once the picture has loaded, and tapping complete
        // before that would have nothing to cut.
        idleUntil { crop.cropImageView.drawable != null }
        crop.binding.tvComplete.performClick()
        val next = startedIntent(crop)!!
        val cropped = next.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!
        assertEquals(VideoManagerActivity::class.java.name, next.component!!.className)
        // The new work reopens the manager with fromPage "crop", not "all_work".
        assertEquals("crop", next.getStringExtra("param:extra:fromPage"))
        // The 60x80 picture cut to the square that was picked.
        val square = android.graphics.BitmapFactory.decodeFile(cropped.path)
        // The 60x80 picture cut to a square keeps its full width: 60x60.
        assertEquals(60 to 60, square.width to square.height)
        // cropOriginalPath ties the new row back to the work it was cut from.
        assertEquals(work.path, DB.getInstance().workerDao().findByPath(cropped.path).cropOriginalPath)
        assertTrue(crop.isFinishing)
    }

    @Test
    fun aVideoWorkPlaysAndOffersItsCropRatiosAndAGif() {
        val work = savedVideoWork()
        val manager = openFromMyWorks()

        // The player fragment in video_container is given the work's path under the "url"
        // argument.
        val player = manager.supportFragmentManager.findFragmentById(R.id.video_container) as VideoPlayFragment
        assertEquals(work.path, player.requireArguments().getString("url"))
        assertEquals(View.GONE, manager.binding.imageContainer.visibility)
        assertEquals(View.VISIBLE, manager.binding.videoCropGroup.root.visibility)
        assertEquals(View.VISIBLE, manager.binding.tvOutGif.visibility)

        // The second choice (cut type 2) opens the video crop with 3:4 preselected.
        manager.binding.videoCropGroup.recentView.performClick()
        val cropIntent = shadowOf(manager).nextStartedActivity
        // The video crop screen reads "params_cut_type"; here it is 2.
        assertEquals(2, cropIntent.getIntExtra("params_cut_type", -1))
        val crop = Robolectric.buildActivity(VideoCropActivity::class.java, cropIntent).setup().get()
        // Idling lets the crop screen apply its preselected ratio before the radio button is
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(crop.binding.includeCommon.radio3x4.isChecked)
    }

    @Test
    fun aGifOfAVideoWorkIsSavedAsANewWork() {
        val work = savedVideoWork()
        val manager = openFromMyWorks()

        manager.binding.tvOutGif.performClick()
        val next = startedIntent(manager)!!

        // The row is read back from the database by the path in the intent, so the test checks
        // what was stored rather than the parcelled bean.
        val gif = DB.getInstance().workerDao().findByPath(next.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!.path)
        // The GIF row has type 6 and records the video it came from as its cropOriginalPath.
        assertEquals(6 to work.path, gif.type to gif.cropOriginalPath)
        // Every GIF89a file begins with these six ASCII bytes.
        assertEquals("GIF89a", String(File(gif.path).readBytes().copyOf(6)))
    }

    @Test
    fun aGifExportThatFailsLeavesNoWorkBehind() {
        val work = savedVideoWork()
        val manager = openFromMyWorks()
        // The file is removed only after the screen is open, so the screen is built normally and
        // the failure comes from the export itself.
        File(work.path).delete()

        manager.binding.tvOutGif.performClick()
        idleUntil { ShadowToast.showedToast(manager.getString(R.string.out_gif_error)) }

        // ffmpeg finds no input: the export fails, and neither a row nor a file is left.
        assertTrue(ShadowToast.showedToast(manager.getString(R.string.out_gif_error)))
        // Only the video work's row remains; a GIF row left behind would make the count 2.
        assertEquals(1, DB.getInstance().workerDao().count)
        // The source was deleted and no output was left, so the video's directory holds no files.
        assertTrue(File(work.path).parentFile!!.list()!!.isEmpty())
        // No dialog fragment may still be attached once the export has failed.
        assertTrue(manager.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().isEmpty())
    }
}
