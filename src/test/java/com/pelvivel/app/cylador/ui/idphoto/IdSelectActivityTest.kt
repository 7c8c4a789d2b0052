/*
 * Runs the ID-photo flow across four screens. openIdSelect taps home's banner and returns the size
 * choice's controller. make runs IdDealActivity by answering its camera and album requests by
 * hand, in the order they come. assertResultGetsTheCutOut checks the intent handed to
 * IdResultActivity. paid switches membership, and each test starts and ends unpaid. One test swaps
 * the imageseg base URL system property, which forces the on-device path. It restores the property
 * afterwards.
 */
package com.pelvivel.app.cylador.ui.idphoto

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageSelectFragment
import app.dialog2.FaceNotDetectDialog
import app.home2.HomeFragment
import app.idphoto.IdPhotoSizeFragment
import app.idphoto.IdTypeListFragment
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.data.bean.ImageBean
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest

/**
 * Home's ID-photo banner opens the size choice (behind the membership check); the chosen
 * size's screen takes a photo from the album, finds the face, cuts the person out (Aliyun imageseg
 * on the stand-in server, Huawei ML on the device as the fallback) and crops it to the size; the
 * result screen puts it on the chosen colour and saves it as a work in My works.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdSelectActivityTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun agree() {
        agreePrivacy()
        // Each test starts unpaid. Only the tests that need membership call paid(true).
        paid(false)
    }

    @After
    fun unpaid() = paid(false)

    /**
     * Raises the number of idle rounds that AppTest's idleUntil allows, since the cut-out and crop
     * take many looper turns.
     */
    override val idleSteps = 150

    /** Opens the size choice as home's ID-photo banner does. */
    private fun openIdSelect(): ActivityController<IdSelectActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val banner = home.binding.banner
        val adapter = banner.adapter!!
        // Walks every banner position and maps it to its data index with getRealPosition. It finds
        // the ImageBean with bannerType 2 whose functionType equals home.typeFace, and returns
        // null until such a bean has loaded.
        fun idPage() = (0 until adapter.itemCount).firstOrNull {
            (adapter.getData(adapter.getRealPosition(it)) as ImageBean).run { bannerType == 2 && functionType == home.typeFace }
        }
        idleUntil { idPage() != null }
        // The holder is created and bound by hand, with the pager's first child as parent, so the
        // test does not wait for the banner to scroll to that page.
        val holder = adapter.onCreateViewHolder(banner.viewPager2.getChildAt(0) as ViewGroup, adapter.getItemViewType(idPage()!!))
        adapter.onBindViewHolder(holder, idPage()!!)
        holder.itemView.performClick()
        val intent = nextStarted(IdSelectActivity::class.java)!!
        assertEquals("zjz", intent.getStringExtra("params:from_func"))
        // Returns the controller rather than the activity, so a test can pause, stop and restart
        // the size choice around a purchase.
        return Robolectric.buildActivity(IdSelectActivity::class.java, intent).setup()
    }

    /**
     * Runs the ID-photo screen of [intent]: its picker opens the camera, which hands over to the album
     * as its album button does (CameraActivityTest), and the album picks [photo]. Returns the screen
     * once it has finished or shows a dialog.
     */
    private fun make(intent: Intent, photo: String): IdDealActivity {
        val screen = Robolectric.buildActivity(IdDealActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val camera = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("state", "switch"))
        ShadowLooper.idleMainLooper()
        val album = shadowOf(screen).nextStartedActivityForResult.intent
        val picked = LocalMedia().apply { path = photo; realPath = photo; mimeType = "image/png" }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        // Either outcome ends the wait: finishing means the result screen was started, and a
        // "no_face" fragment means the dialog is up.
        idleUntil { screen.isFinishing || screen.supportFragmentManager.findFragmentByTag("no_face") != null }
        return screen
    }

    /** The result screen was started with the size and the cut-out person, its headroom kept clear above it. */
    private fun assertResultGetsTheCutOut(screen: IdDealActivity, width: Int, height: Int): Intent {
        assertTrue(screen.isFinishing)
        val result = nextStarted(IdResultActivity::class.java)!!
        assertEquals(width, result.getIntExtra("final_width", 0))
        assertEquals(height, result.getIntExtra("final_height", 0))
        val cut = BitmapFactory.decodeFile(result.getStringExtra("final_path"))
        assertNotNull(cut)
        assertTrue("${cut.width}x${cut.height}", cut.width in 178..182)
        // The centre keeps the person's red, while the corner has alpha 0, so the background was
        // removed.
        assertEquals(Color.rgb(200, 30, 30), cut.getPixel(cut.width / 2, cut.height / 2))
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)))
        return result
    }

    @Test
    fun homeBannerLeadsToASavedIdPhotoOnTheChosenColour() {
        paid(true)
        val select = openIdSelect().get()
        ShadowLooper.idleMainLooper()
        val sizes = select.supportFragmentManager.fragments.filterIsInstance<IdPhotoSizeFragment>().single()
        // item2 and item6 each start IdDealActivity with their own size. Only the first intent, 1
        // inch at 260x390, is run through make.
        sizes.binding.item2.rootCard.performClick()
        val deal = nextStarted(IdDealActivity::class.java)!!
        assertEquals(IdInfoBean("1 inch", 260, 390, "22 x 32 mm"), deal.getParcelableExtra<IdInfoBean>("target_info_bean"))
        sizes.binding.item6.rootCard.performClick()
        assertEquals(IdInfoBean("Visa", 413, 626, "35 x 53 mm"),
            nextStarted(IdDealActivity::class.java)!!.getParcelableExtra<IdInfoBean>("target_info_bean"))

        val controller = Robolectric.buildActivity(IdResultActivity::class.java,
            assertResultGetsTheCutOut(make(deal, personPhoto(true)), 260, 390)).create()
        val result = controller.get()
        // On a phone the first frame lays the page out before the cut-out is read from storage; here
        // the looper's clock stands still while it is read, so the page is laid out at once.
        val display = app.resources.displayMetrics
        result.binding.root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY))
        result.binding.root.layout(0, 0, display.widthPixels, display.heightPixels)
        controller.start().postCreate(null).resume().visible()
        idleUntil { result.binding.stickerView.stickers.isNotEmpty() }
        // Taps colour 1 in the list. colorItems[1].selected confirms the choice took.
        result.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(result.colorItems[1].selected)

        result.binding.titleView.performClick()
        var work: Intent? = null
        idleUntil { nextStarted(VideoManagerActivity::class.java).also { work = it } != null }
        assertEquals("passport", work!!.getStringExtra("param:extra:fromPage"))
        val path = work!!.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!.path
        val saved = BitmapFactory.decodeFile(path)
        // The saved work is exactly final_width by final_height. The checks sample column 130,
        // half of 260: row 10 near the top must be the chosen white, and row 300 the person's red.
        assertEquals(260 to 390, saved.width to saved.height)
        // The person stands at the bottom on the chosen white, with clear room above the head.
        assertEquals(ContextCompat.getColor(app, R.color.white), saved.getPixel(130, 10))
        assertEquals(Color.rgb(200, 30, 30), saved.getPixel(130, 300))
        val works = Robolectric.buildActivity(VideoManagerActivity::class.java, work).setup().get()
        idleUntil { works.workerBean != null }
        assertEquals(path, works.workerBean!!.path)
    }

    @Test
    fun anUnpaidChoiceWaitsOnTheMemberPageUntilThePurchase() {
        val controller = openIdSelect()
        val select = controller.get()
        // Page 2 of the pager is the tab whose IdTypeListFragment carries index 2 in its
        // arguments.
        select.binding.viewPager.currentItem = 2
        ShadowLooper.idleMainLooper()
        val visas = select.supportFragmentManager.fragments.filterIsInstance<IdTypeListFragment>()
            .single { it.arguments?.getInt("index") == 2 }
        val list = visas.requireView().findViewById<RecyclerView>(R.id.rv_content)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // While unpaid, tapping the first entry starts MemberActivity instead of IdDealActivity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertNotNull(nextStarted(MemberActivity::class.java))
        controller.pause().stop()
        // Nothing is started while the choice waits behind the member page.
        assertNull(nextStarted(IdDealActivity::class.java))
        paid(true)
        controller.restart().resume()
        // After paid(true), restart and resume start the pending choice with that entry's
        // IdInfoBean.
        val deal = nextStarted(IdDealActivity::class.java)!!
        assertEquals(IdInfoBean("美国签证", 602, 602, "51 x 51mm"), deal.getParcelableExtra<IdInfoBean>("target_info_bean"))
    }

    @Test
    fun aPhotoWithoutAFaceOffersToPickAgain() {
        // A plain Activity hosts IdDealActivity.start, so the screen's intent is built exactly as
        // that start method builds it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IdDealActivity.start(host, IdInfoBean("1 inch", 295, 413, "25 x 35mm"))
        val screen = make(shadowOf(host).nextStartedActivity, personPhoto(false))

        val dialog = screen.supportFragmentManager.findFragmentByTag("no_face") as FaceNotDetectDialog
        // Tapping tv_name in the dialog shows frameLayout again and re-adds the image selector,
        // without starting IdResultActivity.
        dialog.requireView().findViewById<View>(R.id.tv_name)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.binding.frameLayout.visibility)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("tag_image_selector") is ImageSelectFragment)
        assertNull(nextStarted(IdResultActivity::class.java))
    }

    @Test
    fun whenTheCloudCutOutFailsTheDeviceCutsOut() {
        val cloud = System.getProperty("cylador.imagesegBaseUrl")!!
        // Replacing "imageseg" in the base URL points the cloud request at a path that fails. The
        // device fallback must then give a cut-out that passes the same checks.
        System.setProperty("cylador.imagesegBaseUrl", cloud.replace("imageseg", "gone"))
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            IdDealActivity.start(host, IdInfoBean("Visa", 602, 602, "51 x 51mm"))
            assertResultGetsTheCutOut(make(shadowOf(host).nextStartedActivity, personPhoto(true)), 602, 602)
        } finally {
            // The property is restored in finally so later tests keep the cloud URL even if this
            // one fails.
            System.setProperty("cylador.imagesegBaseUrl", cloud)
        }
    }

    @Test
    fun leavingTheResultAsksFirst() {
        // The result screen is built directly with the uncut photo and a 260x390 size, so no
        // cut-out is needed.
        val result = Robolectric.buildActivity(IdResultActivity::class.java, Intent()
            .putExtra("final_path", personPhoto(true)).putExtra("final_width", 260).putExtra("final_height", 390)).setup().get()

        result.onBackPressed()
        // Back opens the exit dialog. Cancelling keeps the screen open, while the toolbar's back
        // followed by confirm finishes it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit_edit_cancel)!!.performClick()
        assertFalse(result.isFinishing)
        result.binding.toolBar.binding.ivBack.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit_edit_confirm)!!.performClick()
        assertTrue(result.isFinishing)
    }
}
