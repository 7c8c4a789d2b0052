package com.pelvivel.app.cylador.ui.fenvanix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectFragment
import app.dialog2.FaceNotDetectDialog
import app.fenvanix.ModifyAgeFragment
import app.fenvanix.ModifyGenderFragment
import app.home2.HomeFragment
import app.prefs.AppPrefs
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Home's younger, older and gender entries open the face-change screen; a photo taken from
 * the album is searched for faces (Baidu face detect on the stand-in server), the face is changed
 * (Baidu editattr on the stand-in server: older greys the face, the gender swap swaps its red and
 * blue) and the result is saved as a work in My works. Past the free uses only a member gets it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FenvaNixActivityTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun agree() {
        agreePrivacy()
        paid(false)
    }

    @After
    fun unpaid() = paid(false)

    override val idleSteps = 150

    /** Taps home's entry [entry] and returns the face-change screen it starts. */
    private fun openFromHome(entry: (HomeFragment) -> View, type: Int, from: String): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        entry(home).performClick()
        val intent = nextStarted(FenvaNixActivity::class.java)!!
        assertEquals(type, intent.getIntExtra("young:param:fenvaNixType", 0))
        assertEquals(from, intent.getStringExtra("params:from_func"))
        return intent
    }

    /**
     * Starts the screen of [intent], whose camera's album button (the album allowed) opens the
     * album, which picks [photo]. Returns the screen once it shows the photo with its confirm button.
     */
    private fun pick(intent: Intent, photo: String): ActivityController<FenvaNixActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *config.PermissionConfig.storagePermissions.toTypedArray())
        val controller = Robolectric.buildActivity(FenvaNixActivity::class.java, intent).setup()
        val screen = controller.get()
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.capture_button)!!.performClick()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("tag_image_selector") is ImageSelectFragment)
        val album = shadowOf(screen).nextStartedActivityForResult.intent
        val picked = LocalMedia().apply { path = photo; realPath = photo; mimeType = "image/png" }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        idleUntil { screen.mBinding.btnConfirm.visibility == View.VISIBLE }
        assertEquals(2002, screen.mBinding.btnReplace.tag)
        return controller
    }

    /** Confirms the photo and waits for the screen's edit fragment of class [cls], or for the "no_face" dialog. */
    private fun <T> confirm(screen: FenvaNixActivity, cls: Class<T>): T? {
        screen.mBinding.btnConfirm.performClick()
        var found: T? = null
        idleUntil {
            found = screen.supportFragmentManager.fragments.filterIsInstance(cls).firstOrNull()
            found != null || screen.supportFragmentManager.findFragmentByTag("no_face") != null
        }
        return found
    }

    /** The saved work that the save button hands to My works, opened there. */
    private fun savedWork(save: View, fromPage: String): Bitmap {
        assertTrue(save.isEnabled)
        save.performClick()
        var work: Intent? = null
        idleUntil { nextStarted(VideoManagerActivity::class.java).also { work = it } != null }
        assertEquals(fromPage, work!!.getStringExtra("param:extra:fromPage"))
        val path = work!!.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!.path
        val works = Robolectric.buildActivity(VideoManagerActivity::class.java, work).setup().get()
        idleUntil { works.workerBean != null }
        assertEquals(path, works.workerBean!!.path)
        return BitmapFactory.decodeFile(path)
    }

    /** The state of the age screen's face [index] (0 to be made, 1 made but locked, 2 made); null until the faces are set up. */
    private fun faceState(age: ModifyAgeFragment, index: Int) = runCatching { age.faceArray[index].isPreLoad }.getOrNull()

    private fun assertColour(expected: Int, actual: Int) {
        for (shift in intArrayOf(16, 8, 0)) {
            assertTrue("%06x vs %06x".format(expected and 0xffffff, actual and 0xffffff),
                abs((expected shr shift and 0xff) - (actual shr shift and 0xff)) <= 12)
        }
    }

    @Test
    fun olderFromHomeGreysTheFaceAndSavesIt() {
        val screen = pick(openFromHome({ it.binding.ivOld }, 1002, "bl"), personPhoto(true)).get()
        val age = confirm(screen, ModifyAgeFragment::class.java)!!
        idleUntil { faceState(age, 0) == 2 }
        assertEquals(50, age.faceArray[0].age)
        idleUntil { age.binding.previewImage.drawable is BitmapDrawable && !age.modifyInProgress }

        val saved = savedWork(age.binding.nameText, "modify_age_old")
        // The face (the square at the top of the person) is half-way to grey; the body below stays red.
        assertColour(Color.rgb(141, 56, 56), saved.getPixel(saved.width / 2, saved.height * 120 / 400))
        assertColour(Color.rgb(200, 30, 30), saved.getPixel(saved.width / 2, saved.height * 350 / 400))
    }

    @Test
    fun genderSwapFromHomeSwapsTheFaceAndSavesIt() {
        val screen = pick(openFromHome({ it.binding.ivGender }, 1003, "xb"), personPhoto(true)).get()
        val gender = confirm(screen, ModifyGenderFragment::class.java)!!
        assertEquals(0, gender.genderType)
        idleUntil { gender.state.isPreLoad == 2 }
        idleUntil { gender.mBinding.coverImage.drawable is BitmapDrawable }

        val saved = savedWork(gender.mBinding.titleText, "modify_gender")
        assertColour(Color.rgb(30, 30, 200), saved.getPixel(saved.width / 2, saved.height * 120 / 400))
        assertColour(Color.rgb(200, 30, 30), saved.getPixel(saved.width / 2, saved.height * 350 / 400))
    }

    @Test
    fun pastTheFreeUsesTheSwapWaitsForMembership() {
        AppPrefs.freeTrailCount = 5
        val controller = pick(openFromHome({ it.binding.ivGender }, 1003, "xb"), personPhoto(true))
        val gender = confirm(controller.get(), ModifyGenderFragment::class.java)!!
        idleUntil { gender.state.isPreLoad == 1 }
        // No edit: the purchase row shows under the blurred photo.
        assertNull(gender.state.outputPath)
        assertEquals(View.VISIBLE, gender.mBinding.contentRow.visibility)

        gender.mBinding.contentRow.performClick()
        assertNotNull(nextStarted(MemberActivity::class.java))
        controller.pause().stop()
        paid(true)
        controller.restart().resume()
        idleUntil { gender.state.isPreLoad == 2 }
        assertEquals(View.GONE, gender.mBinding.contentRow.visibility)
        assertTrue(File(gender.state.outputPath!!).length() > 0)
    }

    @Test
    fun aLockedAgeFaceSendsNothingUntilTheMembership() {
        AppPrefs.freeTrailCount = 5
        val controller = pick(openFromHome({ it.binding.ivYoung }, 1001, "nq"), personPhoto(true))
        val age = confirm(controller.get(), ModifyAgeFragment::class.java)!!
        idleUntil { faceState(age, 0) == 1 && !age.modifyInProgress }
        assertEquals(5, age.faceArray[0].age)
        assertFalse(age.binding.nameText.isEnabled)
        assertEquals(View.VISIBLE, age.binding.detailsRow.visibility)

        age.binding.detailsRow.performClick()
        assertNotNull(nextStarted(MemberActivity::class.java))
        paid(true)
        age.faceViews[2].performClick()
        idleUntil { age.faceArray[2].isPreLoad == 2 }
        assertTrue(age.binding.nameText.isEnabled)
        assertNull(age.faceArray[0].outputPath)
    }

    @Test
    fun aPhotoWithoutAFaceOffersToPickAgain() {
        val screen = pick(openFromHome({ it.binding.ivYoung }, 1001, "nq"), personPhoto(false)).get()
        assertNull(confirm(screen, ModifyAgeFragment::class.java))

        val dialog = screen.supportFragmentManager.findFragmentByTag("no_face") as FaceNotDetectDialog
        // The photo came from the album (photo type 1).
        assertEquals(1, dialog.requireArguments().getInt("photo_type"))
        dialog.requireView().findViewById<View>(R.id.tv_name)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(screen.isFinishing)
        assertNull(screen.supportFragmentManager.fragments.firstOrNull { it === screen.detectFragment })
        assertTrue(screen.supportFragmentManager.findFragmentByTag("tag_image_selector") is ImageSelectFragment)
    }
}
