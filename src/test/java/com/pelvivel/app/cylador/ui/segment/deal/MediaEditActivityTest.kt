/*
 * Drives the media editor under Robolectric from start to finish. Most tests open it with the
 * extras the segment maker sends, wait for the cut-out sticker to load on the canvas, then act
 * through buttons, panels, raw touches or activity results. They check the canvas stickers, the
 * activity started next, the works table and the preferences. openEditor, layOut and tapFirst all
 * fix the window at 720x1280, so list items exist to be tapped and canvas pixels can be sampled at
 * known places. Whether a save makes a work depends on AppPrefs.freeTrailCount and on the member
 * state that PayManager fetches; waiting is done with AppTest's idleUntil.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import alipay.sign.PayManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AddBackgroundHolder
import app.click2.DorleBexAdapter
import app.media.deal.StickerBean
import app.media.deal.TextAddDialogFragment
import androidx.lifecycle.MutableLiveData
import app.mediaedit.AddDynamicStickersFragment
import app.mediaedit.AddTextPanelFragment
import app.mediaedit.BackgroundPanelFragment
import app.mediaedit.DorleBexFragment
import app.mediaedit.LocalMediaFolderFragment
import app.mediaedit.MannequinFragment
import app.mediaedit.MannequinPanelFragment
import app.mediaedit.MediaEditPanelFragment
import app.mediaedit.MediaEditUserPicFragment
import app.mediaedit.ResourcePureFragment
import app.sticker.TextSticker2
import com.pelvivel.app.cylador.ui.member.MemberActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import stubs.server.PaidUsers
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import com.galberio.cylador.video.cutout.R
import g6.TutorialDialog
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import testsupport.AppServer
import testsupport.AppTest
import testsupport.MediaStoreProvider
import java.io.File
import java.util.concurrent.TimeUnit

/** The editor opened with a cut-out, as SegMakeActivity opens it, makes a picture work. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaEditActivityTest : AppTest() {

    /**
     * A getter rather than a stored value, so each use asks ApplicationProvider for the
     * application of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun startApp() {
        // Runs before every test, so each one starts with the privacy agreement already accepted.
        agreePrivacy()
    }

    /** A cut-out as the segmentation writes it: a solid shape on a transparent picture. */
    private fun cutout(): String {
        // Written under the app's external "image_segment" folder, so the editor reads it from a
        // real file path.
        val file = File(app.getExternalFilesDir("image_segment"), "cutout.png")
        // The folder may not exist in a fresh test app, so it is created first.
        file.parentFile!!.mkdirs()
        val bmp = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        // A new ARGB_8888 bitmap starts fully transparent. Only x 30..89 and y 40..119 are
        // painted, giving a 60x80 blue block inside a 120x160 picture.
        for (y in 40 until 120) for (x in 30 until 90) bmp.setPixel(x, y, Color.BLUE)
        // PNG keeps the alpha channel; the quality value of 100 has no effect for PNG.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /** The template of the catalogue's source 10101, as SegPreviewActivity hands it on. */
    private fun template(): DorleBexBean {
        // The image URLs point at the test server's media/source/10101/ folder, so the editor
        // fetches back.png and fore.png over HTTP.
        val media = AppServer.start().baseUrl() + "media/source/10101/"
        return DorleBexBean(backImage = media + "back.png", foregroundImage = media + "fore.png", id = 10101)
    }

    /** The intent SegMakeActivity.deliverResult builds for one cut-out picture. */
    private fun openEditor(): ActivityController<MediaEditActivity> {
        val intent = Intent(app, MediaEditActivity::class.java)
        intent.putExtra("pic_common_bean_list", arrayListOf(PicCommonBean(cutout(), 0)))
        // Kotlin's bare null would be ambiguous among putExtra overloads, so the cast selects the
        // Parcelable-array one; the same applies to the String one below.
        intent.putExtra("video_array", null as Array<Parcelable>?)
        intent.putExtra("image_bean_parcelable", template())
        intent.putExtra("data_bean_parcelable", ImageBean())
        intent.putExtra("params:from_type", null as String?)
        // The member test later checks that this "seg" value is passed on to the member page.
        intent.putExtra("params:from_func", "seg")
        // setup() takes the activity through create, start, resume and visible before any test
        // code touches it.
        val controller = Robolectric.buildActivity(MediaEditActivity::class.java, intent).setup()
        controller.get().window.decorView.let {
            // Lays the decor out at exactly 720x1280, so canvas sizes, sticker positions and
            // sampled pixels are the same in every run.
            it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 720, 1280)
        }
        return controller
    }

    /** The editor's screen as a frame draws it. */
    private fun screen(editor: MediaEditActivity): Bitmap {
        val decor = editor.window.decorView
        // Draws the whole decor into a new bitmap on each call, so every sample reflects the
        // current frame; native graphics mode makes the pixels real.
        return Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
    }

    @Test
    fun theCutoutOnTheTemplateIsSavedAsAWorkAndOpened() {
        val editor = openEditor().get()
        val canvas = editor.viewBinding().svDorleBex
        // The cut-out sticker is added after asynchronous loading, so the test idles until it
        // appears.
        idleUntil { canvas.stickers.size == 1 }
        assertEquals(1, canvas.stickers.size)
        // The frames show the new cut-out selected. Of two points at mid-height left of it, the
        // template's foreground (its middle half) covers the nearer once it has loaded.
        val at = IntArray(2).also { canvas.getLocationInWindow(it) }
        fun shown(x: Int, y: Int) = screen(editor).getPixel(at[0] + x, at[1] + y)
        // 27% of the width lies just inside the foreground's middle half (25%..75%); on a 720-wide
        // canvas that is x 194. Width/8 (x 90) lies outside it.
        val inFront = canvas.width * 27 / 100
        // The two samples differ only once the foreground image has loaded, so this is the wait
        // for the template.
        idleUntil { shown(inFront, canvas.height / 2) != shown(canvas.width / 8, canvas.height / 2) }

        editor.viewBinding().tvSave.performClick()
        var next: Intent? = null
        // The save runs in the background; each idle step checks for a started activity and keeps
        // its intent.
        idleUntil { shadowOf(editor).nextStartedActivity?.also { next = it } != null }
        assertEquals(VideoManagerActivity::class.java.name, next!!.component!!.className)
        val work = next!!.getParcelableExtra<WorkerBean>("param:extra:WorkerBean")!!
        // Looks the work up by its path, proving the save wrote a row to the works table as well
        // as a file.
        assertEquals(work.path, DB.getInstance().workerDao().findByPath(work.path).path)
        // One free use is spent by this save, taking the count from a fresh 0 to 1.
        assertEquals(1, AppPrefs.freeTrailCount)
        // The saved picture is what the canvas shows, the foreground where it stands.
        val saved = BitmapFactory.decodeFile(work.path)
        // The saved picture has the canvas's size, so canvas coordinates can be used on it
        // directly without the window offset.
        assertEquals(canvas.width to canvas.height, saved.width to saved.height)
        for (y in listOf(canvas.height / 2, canvas.height * 9 / 10)) {
            // Compares the saved pixel with the on-screen pixel at the same canvas point, at 50%
            // and 90% of the height.
            assertEquals(shown(inFront, y), saved.getPixel(inFront, y))
        }

        // The work page shows it as a picture, which the album takes.
        val page = Robolectric.buildActivity(VideoManagerActivity::class.java, next).setup().get()
        // The save button gets its listener only after the page has loaded the work, so the click
        // must wait for it.
        idleUntil { page.binding.videoSaveBtn.hasOnClickListeners() }
        // The image container being visible shows that the page treats the work as a picture, not
        // a video.
        assertEquals(View.VISIBLE, page.binding.imageContainer.visibility)
        page.binding.videoSaveBtn.performClick()
        // The album save finishes asynchronously; the success toast marks its end.
        idleUntil { ShadowToast.showedToast(page.getString(R.string.save_success)) }
        assertTrue(ShadowToast.showedToast(page.getString(R.string.save_success)))
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are both 0 and meta state is 0. The event goes straight to the
        // view and is recycled back into the pool afterwards.
        val event = android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun theCutoutsEditActionRefinesItByBrushAndTheEditorGetsItBack() {
        // A person cut out of a photo by the segment maker, which opens the editor with it.
        assertTrue(startSegMake(personPhoto(true)).isFinishing)
        val editor = Robolectric.buildActivity(MediaEditActivity::class.java, nextStarted(MediaEditActivity::class.java)).setup().get()
        // The editor built here skips openEditor, so it gets the same 720x1280 layout by hand.
        layOut(editor)
        val canvas = editor.viewBinding().svDorleBex
        idleUntil { canvas.stickers.size == 1 }
        val cutout = canvas.stickers[0]
        // The edit icon sits in the middle of the current sticker's right edge.
        val icon = floatArrayOf(cutout.intrinsicWidth.toFloat(), cutout.intrinsicHeight / 2f)
        // The sticker's matrix turns that point into canvas coordinates, allowing for any scaling
        // or moving the canvas applied.
        cutout.matrix.mapPoints(icon)
        touch(canvas, android.view.MotionEvent.ACTION_DOWN, icon[0], icon[1])
        touch(canvas, android.view.MotionEvent.ACTION_UP, icon[0], icon[1])
        // The tap must have started the person edit for a result, not as a plain start.
        val open = shadowOf(editor).nextStartedActivityForResult
        assertEquals(PersonPartitionEditActivity::class.java.name, open.intent.component!!.className)
        // 1001 is the request code the editor uses; the closed-edit test below starts its request
        // with the same code.
        assertEquals(1001, open.requestCode)

        val edit = Robolectric.buildActivity(PersonPartitionEditActivity::class.java, open.intent).setup().get()
        // Lets the tutorial dialog, which is posted during setup, attach before it is looked up.
        ShadowLooper.idleMainLooper()
        // The tutorial shows the first time only.
        val tutorial = edit.supportFragmentManager.fragments.filterIsInstance<TutorialDialog>().single()
        tutorial.requireView().findViewById<View>(R.id.tv_tutorial_ok)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Dismissing the tutorial clears the first-time flag, so it will not show again.
        assertFalse(AppPrefs.personEditFirst)
        val b = edit.mBinding
        // Gives the edit screen a known size, so the stroke coordinates below fall on the photo.
        b.root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        b.root.layout(0, 0, 720, 1280)
        // Nothing has been drawn yet, so the confirm button starts disabled.
        assertFalse(b.ivOk.isEnabled)

        // The photo, 400x400, fills the view's width: a stroke along a row from x 100 to 300.
        val view = b.drawZoomImageView
        // The photo is scaled to fit the shorter side; a 720-wide view gives a scale of 720/400 =
        // 1.8.
        val scale = minOf(view.width, view.height) / 400f
        // The photo is centred vertically, so its top edge is offset by half the leftover height.
        val top = (view.height - 400 * scale) / 2
        // A stroke is a down at photo x 100, a move at x 200 and an up at x 300, all on one row.
        // At scale 1.8, row 40 becomes view y = top + 72 with x from 180 to 540.
        fun stroke(row: Int) = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
            android.view.MotionEvent.ACTION_UP).forEachIndexed { i, action -> touch(view, action, (100 + 100 * i) * scale, top + row * scale) }
        // The brush brings back the white above the head (row 40), the eraser takes a row of the shoulders.
        assertTrue(b.llDraw.isSelected)
        stroke(40)
        // Switches the tool from brush to eraser for the second stroke.
        b.llErase.performClick()
        assertTrue(b.llErase.isSelected)
        stroke(300)
        assertTrue(b.ivOk.isEnabled)
        // Undo, then redo. After the only undone step is redone there is nothing left to redo, so
        // the recovery button is disabled again.
        b.ivRevoke.performClick()
        assertTrue(b.ivRecovery.isEnabled)
        b.ivRecovery.performClick()
        assertFalse(b.ivRecovery.isEnabled)

        b.ivOk.performClick()
        // Confirming writes the refined file in the background; the activity finishes once its
        // result is set.
        idleUntil { edit.isFinishing }
        val result = shadowOf(edit).resultIntent
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).resultCode)
        val refined = BitmapFactory.decodeFile(result.getStringExtra("result_path"))
        assertEquals(400 to 400, refined.width to refined.height)
        // Row 40 was painted back by the brush, at x 200 in the middle of the stroke.
        assertEquals(Color.WHITE, refined.getPixel(200, 40))
        // Row 300 was erased, so it is fully transparent.
        assertEquals(0, Color.alpha(refined.getPixel(200, 300)))
        // Row 130 was not touched by either stroke and keeps the person's red.
        assertEquals(Color.rgb(200, 30, 30), refined.getPixel(200, 130))

        // Delivers the result to the editor under the same request intent it started, so the
        // editor matches it to its 1001 request.
        shadowOf(editor).receiveResult(open.intent, android.app.Activity.RESULT_OK, result)
        val back = canvas.stickers.single()
        // The editor replaces the sticker with a new object rather than changing the old one.
        assertTrue(back !== cutout)
        assertEquals(result.getStringExtra("result_path"), back.data)
        // The cropped cut-out keeps the place and size of the one it replaces.
        assertEquals(cutout.matrix, back.matrix)
    }

    /**
     * Repeats openEditor's 720x1280 layout. It is called again inside waits so that newly attached
     * panel views get measured too.
     */
    private fun layOut(editor: MediaEditActivity) = editor.window.decorView.let {
        it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 720, 1280)
    }

    /** Taps the first item of the list once it has been laid out with its items. */
    private fun tapFirst(editor: MediaEditActivity, list: () -> RecyclerView?) {
        // Re-lays out on each idle step, because a RecyclerView only creates view holders during
        // layout. list() is asked again each time, since the fragment or its view may not exist
        // yet and then gives null.
        idleUntil { layOut(editor); list()?.findViewHolderForAdapterPosition(0) != null }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /**
     * Clicks save and returns the WorkerBean from the next started activity's intent, or null if
     * that intent carries none.
     */
    private fun savedWork(editor: MediaEditActivity): WorkerBean? {
        editor.viewBinding().tvSave.performClick()
        var next: Intent? = null
        idleUntil { shadowOf(editor).nextStartedActivity?.also { next = it } != null }
        return next?.getParcelableExtra("param:extra:WorkerBean")
    }

    @Test
    fun aCatalogueBackgroundOrAColourReplacesTheTemplatesAndIsSaved() {
        val editor = openEditor().get()
        // The background panel is shown when the editor opens, so it must already be attached.
        val panel = editor.supportFragmentManager.fragments.filterIsInstance<BackgroundPanelFragment>().single()
        // One page per background tag of the catalogue (functionTagList), then the colours.
        idleUntil { layOut(editor); panel.childFragmentManager.fragments.any { it is DorleBexFragment } }
        // The first tag page is used; its list is filled from the catalogue on the test server.
        val tagPage = panel.childFragmentManager.fragments.filterIsInstance<DorleBexFragment>().first()
        tapFirst(editor) { tagPage.view?.findViewById(R.id.list_view) }
        // The picked item is read from the adapter so it can be compared with the editor's current
        // background bean.
        val picked = (tagPage.requireView().findViewById<RecyclerView>(R.id.list_view)!!.adapter as DorleBexAdapter).items[0]
        assertEquals(picked, editor.dorleBexBean)
        assertTrue(picked.backImage.startsWith(AppServer.start().baseUrl()))

        val colours = panel.childFragmentManager.fragments.filterIsInstance<ResourcePureFragment>().single()
        // Position 2, the third colour, is waited for and tapped; it is the one expected to give
        // color_5186E1.
        idleUntil { layOut(editor); colours.view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(2) != null }
        colours.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val blue = editor.getColor(R.color.color_5186E1)
        // A colour choice marks the bean as pure and stores the colour in place of a background
        // image.
        assertTrue(editor.dorleBexBean!!.isPure)
        assertEquals(blue, editor.dorleBexBean!!.imageColor)

        // The save needs the cut-out sticker on the canvas, so the test waits for it first.
        idleUntil { editor.viewBinding().svDorleBex.stickers.size == 1 }
        val work = savedWork(editor)!!
        // The saved picture is the colour behind the cut-out.
        assertEquals(blue, android.graphics.BitmapFactory.decodeFile(work.path).getPixel(1, 1))
    }

    @Test
    fun myCutoutsModelsAndAnimatedStickersAreAddedFromTheirPanels() {
        // A cut-out kept from an earlier cut (the transparent crop folder lists "My cut-outs").
        File(cutout()).copyTo(File(app.getExternalFilesDir("transparent_crop"), "kept.png"))
        val editor = openEditor().get()
        val canvas = editor.viewBinding().svDorleBex
        idleUntil { canvas.stickers.size == 1 }

        // The goods menu opens the panel whose pages include the user's saved cut-outs.
        editor.viewBinding().clMenuGoods.performClick()
        val mine = editor.supportFragmentManager.fragments.filterIsInstance<MediaEditPanelFragment>().single()
        tapFirst(editor) {
            mine.childFragmentManager.fragments.filterIsInstance<MediaEditUserPicFragment>().firstOrNull()
                ?.view?.findViewById(R.id.recycler_view)
        }
        // Each added item becomes a new sticker at the end of the canvas list, so the count rises
        // by one per panel.
        idleUntil { canvas.stickers.size == 2 }
        assertTrue((canvas.stickers[1].data as String).endsWith("kept.png"))

        editor.viewBinding().clMenuMannequin.performClick()
        val models = editor.supportFragmentManager.fragments.filterIsInstance<MannequinPanelFragment>().single()
        tapFirst(editor) {
            models.childFragmentManager.fragments.filterIsInstance<MannequinFragment>().firstOrNull()
                ?.view?.findViewById(R.id.second_list)
        }
        idleUntil { canvas.stickers.size == 3 }
        // A model sticker is added with mode 1.
        assertEquals(1, canvas.stickers[2].mode)

        editor.viewBinding().clMenuDynamicSticker.performClick()
        val animated = editor.supportFragmentManager.fragments.filterIsInstance<AddDynamicStickersFragment>().single()
        tapFirst(editor) {
            animated.childFragmentManager.fragments.filterIsInstance<MannequinFragment>().firstOrNull()
                ?.view?.findViewById(R.id.second_list)
        }
        idleUntil { canvas.stickers.size == 4 }
        // An animated sticker keeps its video, and it makes the work a video: the resolution shows.
        assertEquals(5, canvas.stickers[3].mode)
        assertTrue((canvas.stickers[3].data as String).startsWith(AppServer.start().baseUrl()))
        assertEquals(View.VISIBLE, editor.viewBinding().tvResolution.visibility)
        // The layer list names each sticker, the newest first.
        assertEquals(4, editor.requireStickerAdapter().itemCount)
        // A row rebound to another sticker no longer follows the first one's picture.
        val row = editor.requireStickerAdapter().onCreateViewHolder(editor.viewBinding().rvStickers, 0)
        val first = StickerBean(1, MutableLiveData(), "1", 1, 1)
        row.bind(first)
        row.bind(StickerBean(2, MutableLiveData(), "2", 2, 1))
        // Binding the row to the second bean must remove its observer from the first bean's
        // LiveData; otherwise the row would go on showing the first picture.
        assertFalse(first.drawableLiveData.hasObservers())
    }

    @Test
    fun textIsTypedIntoANewTextStickerAndAnEmptyOneGoesWhenThePanelCloses() {
        val editor = openEditor().get()
        val canvas = editor.viewBinding().svDorleBex
        idleUntil { canvas.stickers.size == 1 }
        // Opens the text menu, types into the dialog, confirms it with icon_start, then closes the
        // text panel with its tick.
        fun addText(text: String) {
            editor.viewBinding().clMenuText.performClick()
            idleUntil { editor.supportFragmentManager.fragments.any { it is TextAddDialogFragment } }
            val dialog = editor.supportFragmentManager.fragments.filterIsInstance<TextAddDialogFragment>().single()
            // The text is set on the dialog's input field directly, without any typing events.
            dialog.requireView().findViewById<android.widget.EditText>(R.id.input_edit)!!.setText(text)
            dialog.requireView().findViewById<View>(R.id.icon_start)!!.performClick()
            ShadowLooper.idleMainLooper()
            // The text panel's tick closes it.
            val panel = editor.supportFragmentManager.fragments.filterIsInstance<AddTextPanelFragment>().single()
            panel.requireView().findViewById<View>(R.id.icon_second)!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        addText("")
        // Empty text adds no lasting sticker, so only the cut-out remains.
        assertEquals(1, canvas.stickers.size)
        // The tag on flAddText is a Boolean the editor sets; it must read false once the panel has
        // closed.
        assertFalse(editor.viewBinding().flAddText.tag as Boolean)

        // Real time, not looper time, passes before the text menu is tapped a second time.
        Thread.sleep(350)
        addText("Hello")
        val text = canvas.stickers.filterIsInstance<TextSticker2>().single()
        // The new text sticker holds exactly the typed text in its style.
        assertEquals("Hello", text.style.text)
    }

    @Test
    fun withTheFreeUsesSpentSavingOpensTheMemberPageAndMakesNothing() {
        // 5 is the count at which saving no longer makes a work for a non-member here.
        AppPrefs.freeTrailCount = 5
        val controller = openEditor()
        val editor = controller.get()
        idleUntil { editor.viewBinding().svDorleBex.stickers.size == 1 }

        editor.viewBinding().tvSave.performClick()
        val member = shadowOf(editor).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        // page_from names the editor as the source; from_func passes on the "seg" extra the editor
        // was opened with.
        assertEquals("media_edit", member.getStringExtra("page_from"))
        assertEquals("seg", member.getStringExtra("params:from_func"))
        // Back from the member page without membership: still nothing is made.
        controller.pause().resume()
        // Twenty rounds of 100 ms of looper time plus 50 ms of real time give any background save
        // the chance to show up before the checks.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertNull(shadowOf(editor).nextStartedActivity)
        assertTrue(DB.getInstance().workerDao().all.isEmpty())
        // No work was made, so no free use was spent.
        assertEquals(5, AppPrefs.freeTrailCount)
    }

    @Test
    fun aMemberSavesWithoutSpendingAFreeUse() {
        AppPrefs.freeTrailCount = 5
        // Marks the user as paid on the test server; the fetch below loads that state into
        // PayManager before the editor opens.
        PaidUsers.set(AppServer.start(), true)
        try {
            runBlocking { PayManager.fetchUserInfo() }
            val editor = openEditor().get()
            idleUntil { editor.viewBinding().svDorleBex.stickers.size == 1 }
            assertTrue(File(savedWork(editor)!!.path).exists())
            // A member's save leaves the free-use count at 5.
            assertEquals(5, AppPrefs.freeTrailCount)
        } finally {
            // Resets the server and PayManager to non-member even when the test fails, so later
            // tests do not start as members.
            PaidUsers.set(AppServer.start(), false)
            runBlocking { PayManager.fetchUserInfo() }
        }
    }

    @Test
    fun aClosedPersonEditLeavesTheCutoutAsItWas() {
        val editor = openEditor().get()
        val canvas = editor.viewBinding().svDorleBex
        idleUntil { canvas.stickers.size == 1 }
        val cutout = canvas.stickers[0]
        val open = Intent(editor, PersonPartitionEditActivity::class.java)
            .putExtra("cutOutPath", cutout.data as String).putExtra("originalPath", cutout.extraData as String)
        // Registers a request with code 1001 on the editor, so the result delivered below is
        // matched to it.
        editor.startActivityForResult(open, 1001)
        // Set before the edit screen is built, so no tutorial dialog opens.
        AppPrefs.personEditFirst = false
        val edit = Robolectric.buildActivity(PersonPartitionEditActivity::class.java, open).setup().get()
        assertTrue(edit.supportFragmentManager.fragments.none { it is TutorialDialog })
        edit.mBinding.ivClose.performClick()
        assertTrue(edit.isFinishing)
        // Forwards whatever result code and intent the close left, including none.
        shadowOf(editor).receiveResult(open, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The same sticker object remains, so a closed edit changes nothing on the canvas.
        assertTrue(canvas.stickers.single() === cutout)
    }

    @Test
    fun aPictureOfTheAlbumBecomesTheBackground() {
        // Installs a MediaStore content provider, so the album can query images.
        MediaStoreProvider.install()
        // The album reads the MediaStore only when read permission is granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A photo of the camera folder; the album leaves out files under 1 KB, so it is not one colour.
        val photo = File(app.getExternalFilesDir("DCIM"), "IMG_0001.png")
        // Each pixel is its index times a fixed constant, made opaque by OR with BLACK. The pixels
        // vary across the image, so the PNG does not compress to a single colour.
        val pixels = IntArray(64 * 48) { it * 2654435761L.toInt() or Color.BLACK }
        photo.outputStream().use { Bitmap.createBitmap(pixels, 64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The row supplies the path, type, size and folder columns the album queries; bucket
        // "Camera" makes the photo's folder tab.
        app.contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
            put("_data", photo.path); put("mime_type", "image/png"); put("width", 64); put("height", 48)
            put("_size", photo.length()); put("bucket_id", 1); put("bucket_display_name", "Camera")
        })
        val editor = openEditor().get()
        val panel = editor.supportFragmentManager.fragments.filterIsInstance<BackgroundPanelFragment>().single()
        idleUntil { layOut(editor); panel.childFragmentManager.fragments.any { it is DorleBexFragment } }
        // The album card of a background tag opens the album: one tab per folder.
        panel.childFragmentManager.fragments.filterIsInstance<DorleBexFragment>().first()
            .requireView().findViewById<View>(R.id.card_view)!!.performClick()
        // The album list is looked up fresh on each call, since the fragment and its view appear
        // only after the card click.
        fun album() = editor.supportFragmentManager.fragments.filterIsInstance<LocalMediaFolderFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.rv_add_bg_image_data)
        // The first item of the first folder takes a photo; the pictures follow.
        idleUntil { layOut(editor); album()?.findViewHolderForAdapterPosition(1) != null }
        album()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val picture = (album()!!.adapter as AddBackgroundHolder).items[1]
        assertEquals(picture.path, editor.dorleBexBean!!.backImage)
        // An album picture becomes the background alone, with the template's foreground cleared.
        assertTrue(editor.dorleBexBean!!.foregroundImage.isEmpty())
    }
}
