/*
 * Builds IdDealActivity, which starts CameraActivity for a result. The tests hand each result back
 * to the screen with receiveResult, as the system would. Three paths are covered: capture_button
 * ends the camera with state "switch", and the screen then takes a pick from
 * PictureSelectorActivity; flash_icon leaves the camera and closes the screen; a refused camera
 * permission leads through ForwardToSettingsDialog to the app's details settings. Permissions are
 * granted through the shadow application.
 */
package com.pelvivel.app.cylador.ui.camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectFragment
import app.permissiondialog.ForwardToSettingsDialog
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import testsupport.MediaStoreProvider

/**
 * The picking step of the screens built on ImagePickerFragment: the ID-photo screen opens
 * the camera first; from the camera the album button leads to the album, whose pick comes back to
 * the screen. Under Robolectric CameraX finds no camera, so no picture can be taken.
 */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Answers the last runtime permission request of [activity] as the system dialog would. */
    private fun answerPermissions(activity: Activity, grant: Boolean) {
        // The request is the one the activity last made. Granting through the shadow application
        // first makes later permission checks agree with the result delivered.
        val request = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // One result per requested permission, all granted or all denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        // The permission callback posts work; idling runs it.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Holds the three objects the tests need; the request intent is kept so results can be matched
     * to it.
     */
    private class Opened(val screen: IdDealActivity, val request: android.content.Intent, val camera: CameraActivity)

    /** The ID-photo screen opens its picker on the camera. */
    private fun openCamera(): Opened {
        val screen = Robolectric.buildActivity(IdDealActivity::class.java).setup().get()
        /**
         * Idling lets the picker open the camera for a result.
         */
        ShadowLooper.idleMainLooper()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, request.component!!.className)
        /**
         * The camera is built from the exact request intent, so its extras reach it.
         */
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        return Opened(screen, request, camera)
    }

    @Test
    fun theCameraHandsOverToTheAlbumWhosePickReachesTheScreen() {
        // The provider supplies a stored picture for the album pick.
        MediaStoreProvider.install()
        val picture = MediaStoreProvider.addPicture("IMG_0002.png")
        val (screen, cameraRequest, camera) = openCamera().run { Triple(screen, request, camera) }
        // At first the camera asks only for the CAMERA permission.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(camera).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(camera, grant = true)

        // With the album allowed, the album button sends the screen to the album.
        shadowOf(app).grantPermissions(*config.PermissionConfig.storagePermissions.toTypedArray())
        // With storage granted, capture_button ends the camera with the state "switch" instead of
        // taking a picture.
        camera.findViewById<View>(R.id.capture_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(camera.isFinishing)
        assertEquals("switch", shadowOf(camera).resultIntent.getStringExtra("state"))

        // The camera's result goes back with the original request intent, so the screen matches it
        // to its request.
        shadowOf(screen).receiveResult(cameraRequest, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        ShadowLooper.idleMainLooper()
        val albumRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, albumRequest.intent.component!!.className)

        // Built the way the album returns a pick, with path and realPath naming the same file.
        val picked = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/png" }
        shadowOf(screen).receiveResult(albumRequest.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        ShadowLooper.idleMainLooper()

        // The screen took the album's pick (index 1) and went on to find the face in it.
        assertNull(screen.supportFragmentManager.findFragmentByTag("tag_image_selector"))
        assertEquals(1, screen.selectedType)
        assertEquals(View.GONE, screen.binding.frameLayout.visibility)
    }

    @Test
    fun leavingTheCameraClosesThePickerAndTheIdScreen() {
        val (screen, cameraRequest, camera) = openCamera().run { Triple(screen, request, camera) }
        // The camera finishes at once on this click, without idling the looper.
        camera.findViewById<View>(R.id.flash_icon)!!.performClick()
        assertTrue(camera.isFinishing)

        // The camera's own result code and intent go back unchanged.
        shadowOf(screen).receiveResult(cameraRequest, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        ShadowLooper.idleMainLooper()

        // With no picture, the picker fragment is removed and the ID screen finishes too.
        assertNull(screen.supportFragmentManager.fragments.filterIsInstance<ImageSelectFragment>().firstOrNull())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRefusedCameraPermissionLeadsToTheAppSettings() {
        val camera = openCamera().camera
        answerPermissions(camera, grant = false)

        val fragment = camera.mCameraFragment
        // The dialog sits two levels under the camera fragment, among the children of its child
        // fragments; single() fails if there is none or more than one.
        val dialog = fragment.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ForwardToSettingsDialog>().single()
        assertFalse(dialog.isHidden)
        dialog.getSettingView().performClick()
        ShadowLooper.idleMainLooper()

        val settings = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The intent's data is a package URI whose scheme-specific part is the app's package name.
        assertEquals(app.packageName, settings.intent.data!!.schemeSpecificPart)
        // The camera fragment keeps its view while the settings screen is open.
        assertNotNull(fragment.view)
    }
}
