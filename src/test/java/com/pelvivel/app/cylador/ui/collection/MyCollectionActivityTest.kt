/*
 * Drives the collection flow through the real screens. MainActivity's home feed yields the first
 * cut-out template, and tapping it gives the SegPreviewActivity intent. The preview's header
 * toggles the template in the collection database. My collection is then reached from the user
 * centre, and its list must match the database. The helpers run in this order because each one
 * reads what the step before it left behind: the intent from the feed, then the row in `DB`.
 * Results are never delivered between screens. Each started intent is taken from the starter's
 * shadow and built by hand.
 */
package com.pelvivel.app.cylador.ui.collection

import adapter.ImagePagingAdapter
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home2.HomeFragment
import app.home2.TagImageFragment
import app.home2.UserCenterFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest

/** A template's collect button keeps it among the favourites; My collection lists it and opens its preview. */
@RunWith(RobolectricTestRunner::class)
class MyCollectionActivityTest : AppTest() {

    @Before
    fun startApp() {
        // Every test starts from AppTest's agreePrivacy, before any activity is built.
        agreePrivacy()
    }

    /**
     * Gives the list an exact 720x1280 measure and layout, so RecyclerView binds holders.
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, which is
     * why the waits call this on each step.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
    }

    /**
     * Each call builds a fresh MainActivity with setup(), so nextStartedActivity has to be read
     * from that same instance's shadow.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent().putExtra("back_to_main", "page_splash")).setup().get()

    /** Taps the first cut-out template (functionType 0) of the home feed, as a user does, and gives the intent that it starts. */
    private fun cutoutTemplateFromHome(): Intent {
        val main = main()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home fragment adds its child pages only after the looper runs, so the test idles
        // until a TagImageFragment is present.
        idleUntil { home.childFragmentManager.fragments.any { it is TagImageFragment } }
        val page = home.childFragmentManager.fragments.filterIsInstance<TagImageFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_tag_image)!!
        // The feed is a ConcatAdapter whose first part holds the templates. Because that part is
        // first, its item indexes equal list positions.
        val templates = (list.adapter as ConcatAdapter).adapters[0] as ImagePagingAdapter
        // Re-lays the list on every idle step as pages load. Needing a bound holder at position 1
        // means at least two items are actually on screen.
        idleUntil { layOut(list); templates.itemCount > 1 && list.findViewHolderForAdapterPosition(1) != null }
        // indexOfFirst gives -1 when no loaded item has functionType 0, and the `!!` on the next
        // line then fails the test.
        val position = templates.snapshot().items.indexOfFirst { it.imageBean.functionType == 0 }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SegPreviewActivity::class.java.name, next.component!!.className)
        return next
    }

    private fun preview(intent: Intent): SegPreviewActivity =
        Robolectric.buildActivity(SegPreviewActivity::class.java, intent).setup().get()

    /** Opens My collection from the user centre, as its row does, with its list laid out. */
    private fun myCollection(): Pair<MyCollectionActivity, RecyclerView> {
        val main = main()
        main.findViewById<View>(R.id.tab_home)!!.performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single().binding.authAction.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyCollectionActivity::class.java.name, next.component!!.className)
        val collection = Robolectric.buildActivity(MyCollectionActivity::class.java, next).setup().get()
        val list = collection.findViewById<RecyclerView>(R.id.list_view)!!
        // An empty list also ends the wait, so the test where nothing stays collected does not
        // spin on a holder that never appears.
        idleUntil { layOut(list); list.adapter!!.itemCount == 0 || list.findViewHolderForAdapterPosition(0) != null }
        return collection to list
    }

    @Test
    fun aCollectedTemplateIsListedInMyCollectionAndOpensItsPreview() {
        val preview = preview(cutoutTemplateFromHome())
        val id = preview.data.id!!
        // The tag holds the collect state as a string: "0" before the tap, "1" once the row
        // exists.
        assertEquals("0", preview.binding.ivCollection.tag)
        preview.binding.headerLayout.performClick()
        // The row appears only after idling, so the wait polls findById until it is non-null.
        idleUntil { DB.getInstance().collectionDao().findById(id) != null }
        assertEquals("1", preview.binding.ivCollection.tag)
        val saved = DB.getInstance().collectionDao().findById(id)
        // The preview stores fromType -1. That same -1 comes back as the fromType extra when My
        // collection reopens the preview.
        assertEquals(-1, saved.fromType)
        assertEquals(0, saved.categoryType)

        val (collection, list) = myCollection()
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(collection).nextStartedActivity
        assertEquals(SegPreviewActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getParcelableExtra<ImageBean>("data")!!.id)
        assertEquals(-1, next.getIntExtra("fromType", 0))
        assertEquals("wd", next.getStringExtra("params:from_func"))
    }

    @Test
    fun aCollectedTemplateOpensAsCollectedAndATapTakesItOut() {
        val intent = cutoutTemplateFromHome()
        val first = preview(intent)
        val id = first.data.id!!
        first.binding.headerLayout.performClick()
        idleUntil { DB.getInstance().collectionDao().findById(id) != null }

        // The second preview reuses the unchanged intent, yet shows "1". Its state therefore comes
        // from the stored row.
        val again = preview(intent)
        assertEquals("1", again.binding.ivCollection.tag)
        again.binding.headerLayout.performClick()
        idleUntil { DB.getInstance().collectionDao().findById(id) == null }
        assertNull(DB.getInstance().collectionDao().findById(id))
        assertEquals("0", again.binding.ivCollection.tag)

        val (collection, list) = myCollection()
        assertEquals(0, list.adapter!!.itemCount)
        // With no row left, the list holds 0 items and extra_layout is shown in its place.
        assertEquals(View.VISIBLE, collection.findViewById<View>(R.id.extra_layout)!!.visibility)
    }
}
