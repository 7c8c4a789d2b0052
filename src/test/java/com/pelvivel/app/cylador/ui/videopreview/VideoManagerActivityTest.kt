package com.pelvivel.app.cylador.ui.videopreview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import app.util2.saveJpegToMediaStore
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)

class VideoManagerActivityTest : AppTest() {

    private fun idleUntil(done: () -> Boolean) {
        for (step in 1..100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun savedImageWork(): WorkerBean {
        val app = ApplicationProvider.getApplicationContext<CylaDorApp>()
        val file = File(app.getExternalFilesDir("image_edit"), "work.png")
        file.parentFile!!.mkdirs()
        val bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bean = WorkerBean(file.path, System.currentTimeMillis(), 1)
        DB.getInstance().thingsDao().insert(bean)
        return DB.getInstance().thingsDao().findByPath(file.path)
    }

    @Test
    fun explore() {
        AppPrefs.isAgreePrivacy = true
        ApplicationProvider.getApplicationContext<CylaDorApp>().initThirdPartySdks()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> println("UNCAUGHT"); e.printStackTrace(System.out) }
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> println("UNCAUGHT"); e.printStackTrace(System.out) }
        val work = savedImageWork()
        val all = Robolectric.buildActivity(AllWorkerActivity::class.java).setup().get()
        val list = all.findViewById<RecyclerView>(R.id.recycler_view)!!
        println("list=" + list)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        idleUntil { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        println("count=" + list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(all).nextStartedActivity
        println("next=" + next)
        val manager = Robolectric.buildActivity(VideoManagerActivity::class.java, next).setup().get()
        idleUntil { false }
        println("save=" + manager.binding.videoSaveBtn.hasOnClickListeners() + " delete=" + manager.binding.delete.visibility)
        kotlinx.coroutines.runBlocking { try { manager.faceViewModel.createShareImageFlow(manager, File(work.path)).collect { println("OUT=" + it) } } catch (e: Throwable) { e.printStackTrace(System.out) } }
        try { println("URI=" + manager.saveJpegToMediaStore(File(work.path))) } catch (e: Throwable) { e.printStackTrace(System.out) }
        manager.binding.videoSaveBtn.performClick()
        idleUntil { false }
        println("toast=" + ShadowToast.shownToastCount() + " saved=" + ShadowToast.showedToast("Saved") + " fail=" + ShadowToast.showedToast("Share failed"))
        println("inserted=" + shadowOf(manager.contentResolver).insertStatements.map { it.uri.toString() + " " + it.contentValues })
        println("frags=" + manager.supportFragmentManager.fragments)
    }
}
