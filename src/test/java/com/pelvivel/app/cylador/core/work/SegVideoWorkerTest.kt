package com.pelvivel.app.cylador.core.work

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Size
import androidx.test.core.app.ApplicationProvider
import app.cutout.remote.BackendMakeList
import app.drawing.FrameRenderLambda
import app.media.task.RenderParams
import app.media.task.VideoClip
import app.media.task.VideoOutViewModel
import app.task2.TaskManager
import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.segment.output.VideoOutParamsExt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import testsupport.AppTest
import java.io.File
import java.util.UUID

/** The editor hands the video cut-out over to the background make queue. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegVideoWorkerTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun startApp() {
        agreePrivacy()
    }

    /** A picked clip as the media framework reports it: 1 s at 10 frames a second, 40×40. */
    private fun clip(name: String = "clip.mp4"): File {
        val file = File(app.getExternalFilesDir("clips"), name)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "40")
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 40, 40)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 10)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, ByteArray(0))
        return file
    }

    /**
     * The make (a clip on a picture background, as the editor's export builds it) is recorded and
     * queued; TaskManager runs SegVideoWorker, which hands the one clip to FrameExtractor; that
     * copies the clip into its cut-out folder to decode it. Robolectric decodes no video, so the
     * make ends there, failed, and nothing is saved to My works.
     */
    @Test
    fun makeRunsInTheBackgroundUntilTheClipIsDecoded() {
        val clip = clip()
        val uuid = make(clip, null)

        val task = TaskManager.dao.findById(uuid)!!
        assertEquals(WorkState.FAILED, task.state)
        assertEquals(SegVideoWorker::class.java.name, task.workerName)
        val make = BackendMakeList().listBackendMakes().single()
        assertEquals(uuid, make.id)
        assertTrue(make.content!!.contains(clip.path))
        val segmentDir = File(AppUtils.getVideoSegmentDir(app))
        assertTrue(segmentDir.walk().any { it.name == "clip.mp4" && it.parentFile != clip.parentFile })
        assertTrue(File(AppUtils.getVideoResultDir(app)).listFiles().orEmpty().isEmpty())
        // The make's render, which waited for the cut-out's frames, ends with it.
        idleUntil { !renderWaits() }
        assertFalse(renderWaits())
    }

    private fun renderWaits() = Thread.getAllStackTraces().values.any { trace ->
        trace.any { it.className == FrameRenderLambda::class.java.name }
    }

    /**
     * Two parts of one clip, of the same length, are two cut-outs: each gets its own folder, so
     * neither takes the other's frames as its cache.
     */
    @Test
    fun twoPartsOfAClipAreCutOutApart() {
        val clip = clip()
        make(clip, 0L to 500L)
        make(clip, 500L to 1000L)

        val folders = File(AppUtils.getVideoSegmentDir(app)).listFiles().orEmpty().filter { it.isDirectory }
        assertEquals(2, folders.size)
    }

    /**
     * Two clips on a background that failed to load (none is set) go to the renderer of several
     * clips, whose make fails and is marked so.
     */
    @Test
    fun twoClipsWithNoBackgroundFailTheMake() {
        val uuid = make(clip(), null, clip("other.mp4"))

        assertEquals(WorkState.FAILED, TaskManager.dao.findById(uuid)!!.state)
    }

    /**
     * Hands a make of [clip] (the part [times] of it, or all) on a picture background over, or of it
     * and [other] on no background, and waits until it fails.
     */
    private fun make(clip: File, times: Pair<Long, Long>?, other: File? = null): String {
        val builder = RenderParams.Builder()
        if (other == null) builder.setBackgroundBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        else builder.addSource(VideoClip(other.path, Matrix(), Size(40, 40), null, false, false))
        val params = builder
            .setStickerViewSize(Size(60, 80))
            .addSource(VideoClip(clip.path, Matrix(), Size(40, 40), times, false, false))
            .apply { level = 1 }
            .build()
        val uuid = UUID.randomUUID().toString()
        VideoOutViewModel().startTask(uuid, params, VideoOutParamsExt("cover.png"))
        idleUntil { TaskManager.dao.findById(uuid)?.state == WorkState.FAILED }
        return uuid
    }
}
