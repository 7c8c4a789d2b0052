/*
 * Covers ExportAlbumActivity as the answer to another app's ACTION_PICK. The activity starts
 * PictureSelectorActivity for a result and ends with its own result. Before each test, the
 * testsupport MediaStoreProvider is installed and both storage permissions are granted.
 * Robolectric passes no results between activities, so each test feeds the album's answer to the
 * screen with receiveResult. It then checks whether the screen finished and what it returned: a
 * MediaStore uri, nothing, or RESULT_CANCELED.
 */
package com.pelvivel.app.cylador.ui.export

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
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
import testsupport.AppTest
import testsupport.MediaStoreProvider

/** Another app's ACTION_PICK opens the album and gets the chosen item's uri back. */
@RunWith(RobolectricTestRunner::class)
class ExportAlbumActivityTest : AppTest() {

    @Before
    fun album() {
        MediaStoreProvider.install()
        // grantPermissions on the application's shadow makes permission checks pass, so the album
        // reads storage without asking.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun pickingAPictureReturnsItsMediaStoreUri() {
        val picture = MediaStoreProvider.addPicture("IMG_0001.png")
        // Another app's pick for pictures is answered by this screen.
        val pick = Intent(Intent.ACTION_PICK).setType("image/*")
        val target = ApplicationProvider.getApplicationContext<Application>().packageManager.resolveActivity(pick, 0)!!
        assertEquals(ExportAlbumActivity::class.java.name, target.activityInfo.name)
        // setClassName makes the intent explicit for the resolved component, so buildActivity
        // starts exactly that activity with the pick's action and type.
        val export = Robolectric.buildActivity(ExportAlbumActivity::class.java,
            pick.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get()
        // Idling lets the screen start the album for a result.
        ShadowLooper.idleMainLooper()

        // The album opens over the screen and lists the store's picture; tick it and finish.
        val albumIntent = shadowOf(export).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, albumIntent.intent.component!!.className)
        val album = Robolectric.buildActivity(PictureSelectorActivity::class.java, albumIntent.intent).setup().get()
        val grid = album.findViewById<RecyclerView>(com.luck.picture.lib.R.id.picture_recycler)!!
        // The grid gets an exact measure and layout so its first holder is bound and its check
        // button can be tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 720, 1280)
        idleUntil { grid.adapter!!.itemCount > 0 && grid.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.luck.picture.lib.R.id.btnCheck)!!.performClick()
        album.findViewById<View>(com.luck.picture.lib.R.id.picture_tv_ok)!!.performClick()
        idleUntil { album.isFinishing }
        // Ticking btnCheck and pressing picture_tv_ok makes the album finish with RESULT_OK and a
        // result intent holding the ticked item.
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)

        // Hands the album's own result intent to the export screen, as the platform would on
        // return.
        shadowOf(export).receiveResult(albumIntent.intent, Activity.RESULT_OK, shadowOf(album).resultIntent)
        ShadowLooper.idleMainLooper()

        assertTrue(export.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(export).resultCode)
        val uri = shadowOf(export).resultIntent.data!!
        // Querying the returned uri for the DATA column must give the added picture's path. The
        // uri is therefore a MediaStore row for that file.
        export.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(picture.path, it.getString(0))
        }
    }

    @Test
    fun aPickWhoseFileIsGoneHandsNothingBack() {
        val export = Robolectric.buildActivity(ExportAlbumActivity::class.java,
            Intent(Intent.ACTION_PICK).setType("image/*")).setup().get()
        ShadowLooper.idleMainLooper()
        val albumIntent = shadowOf(export).nextStartedActivityForResult.intent

        // This path was never added to the store. putIntentResult wraps it in the same shape of
        // intent that the album returns.
        val gone = LocalMedia().apply { path = "/sdcard/DCIM/deleted.png"; realPath = path; mimeType = "image/png" }
        shadowOf(export).receiveResult(albumIntent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(gone)))
        ShadowLooper.idleMainLooper()

        // The screen neither finishes nor sets a result intent for a file it cannot find.
        assertFalse(export.isFinishing)
        assertNull(shadowOf(export).resultIntent)
    }

    @Test
    fun backingOutReturnsCanceled() {
        val export = Robolectric.buildActivity(ExportAlbumActivity::class.java,
            Intent(Intent.ACTION_PICK).setType("video/*")).setup().get()
        ShadowLooper.idleMainLooper()
        // A video pick opens the same selector.
        assertTrue(shadowOf(export).nextStartedActivityForResult.intent.component!!.className.endsWith("PictureSelectorActivity"))

        // The first back closes the album's selector, the second leaves the screen.
        export.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        export.onBackPressedDispatcher.onBackPressed()

        assertTrue(export.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(export).resultCode)
    }
}
