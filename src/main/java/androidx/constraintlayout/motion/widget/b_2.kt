/*
 * Packs many unrelated deferred callbacks into one Runnable type so each can be handed to a
 * thread, handler or executor as a single object. Each secondary constructor fixes an integer kind
 * and stores a target and an argument. run() switches on that kind, casts both values back to the
 * types that constructor took, and does the matching work: window and layout listeners, report
 * delivery, video player and renderer steps, camera setup, crop overlay styling, subtitle and
 * frame callbacks, and player state updates. Instances share no state. A constructor and its
 * branch in run() must use the same kind number, or the casts fail.
 */
package androidx.constraintlayout.motion.widget

import ads.AdsSource
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.ui.base.BasePermissionFragment
import camera.CameraFragment
import codec.ThreadSafeCounter
import com.galberio.cylador.video.cutout.R
import com.`milavia`.report.sdk.ReportHolder
import com.pelvivel.app.cylador.core.alphavideo.hwc.AlphaVideoPlayer
import com.pelvivel.app.cylador.core.alphavideo.hwc.VideoRenderer
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import com.google.android.exoplayer2.video.e_2
import decoder.VideoFrame
import extractor.MediaExtractorTimeline
import app.drawing.FrameExtractor
import futures.CameraProviderFuture
import app.idphoto.IdPhotoSizeFragment
import kotlinx.coroutines.launch
import mediautil.Checks
import mediautil.FrameQueue
import app.ipcheck.Logger
import mediautil.Util
import org.json.JSONObject
import player.DrmSession
import player.MediaTimeline
import player.PlayerCore
import player.PlayerEvent
import player.PlayerException
import player.PlayerInternal
import render.SurfaceHolderRenderer
import source.PlayerView2
import source.SourceNode
import source.VideoPlayerImpl
import subtitle.SubtitleDecoder
import app.render3.MediaThumbnailLoader
import permission.PermissionTipHelper
import app.util2.AppUtils
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred callbacks; [kind] selects which one
 * and [target] / [argument] carry the values it works on.
 */
class b_2 private constructor(val kind: Int, val target: Any, val argument: Any?) : Runnable {
    /**
     * The overloads are told apart only by parameter types, so the same target type can map to
     * several kinds, for example ReportHolder with a JSONObject (6) or an Exception (7). Adding a
     * pairing means adding both a constructor here and a branch in run() with the same number.
     */
    constructor(rootView: ViewGroup, fragment: BasePermissionFragment) : this(12, rootView, fragment)
    constructor(transition: ViewTransition, views: Array<View>) : this(0, transition, views)
    constructor(callback: ResourcesCompat.FontCallback, typeface: Typeface) : this(1, callback, typeface)
    constructor(policy: FragmentStrictMode.Policy, violation: Violation) : this(2, policy, violation)
    constructor(wrapper: ExtensionEmbeddingBackend.SplitListenerWrapper, splitInfo: List<*>) : this(4, wrapper, splitInfo)
    constructor(wrapper: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, layoutInfo: WindowLayoutInfo) : this(5, wrapper, layoutInfo)
    constructor(holder: ReportHolder, error: Exception) : this(7, holder, error)
    constructor(holder: ReportHolder, result: JSONObject) : this(6, holder, result)
    constructor(player: AlphaVideoPlayer, looper: Looper) : this(9, player, looper)
    constructor(player: AlphaVideoPlayer, task: Runnable) : this(10, player, task)
    constructor(player: AlphaVideoPlayer, latch: CountDownLatch) : this(8, player, latch)
    constructor(renderer: VideoRenderer, listener: VideoRenderer.RenderListener) : this(11, renderer, listener)
    constructor(activity: ImageCropV1Activity, imagePath: String) : this(16, activity, imagePath)
    constructor(reference: com.google.android.exoplayer2.drm.b_2.e_2, session: DrmSession?) : this(21, reference, session)
    /**
     * These three dispatcher overloads differ only in their second parameter type, so a bare null
     * argument is ambiguous and needs a typed value or a cast to compile.
     */
    constructor(dispatcher: e_2.a_2, frame: VideoFrame?) : this(26, dispatcher, frame)
    constructor(dispatcher: e_2.a_2, error: Exception) : this(28, dispatcher, error)
    constructor(dispatcher: e_2.a_2, name: String?) : this(27, dispatcher, name)
    constructor(queue: FrameQueue, listener: FrameQueue.FrameListener) : this(25, queue, listener)
    constructor(extractor: FrameExtractor, error: Exception) : this(13, extractor, error)
    constructor(counter: ThreadSafeCounter, task: Runnable) : this(22, counter, task)
    constructor(renderer: SurfaceHolderRenderer, texture: SurfaceTexture) : this(29, renderer, texture)
    constructor(loader: MediaThumbnailLoader, error: Exception) : this(14, loader, error)
    constructor(tag: String, violation: Violation) : this(3, tag, violation)
    constructor(fragment: CameraFragment, providerFuture: CameraProviderFuture) : this(15, fragment, providerFuture)
    constructor(player: PlayerCore, update: PlayerInternal.PlayerMessage) : this(18, player, update)
    constructor(playerInternal: PlayerInternal, event: PlayerEvent) : this(19, playerInternal, event)
    constructor(period: VideoPlayerImpl, seekInfo: MediaExtractorTimeline) : this(23, period, seekInfo)
    constructor(holder: SubtitleDecoder.SubtitleHolder, name: String?) : this(20, holder, name)
    constructor(fragment: IdPhotoSizeFragment, bean: IdInfoBean) : this(17, fragment, bean)

    /**
     * Runs on whichever thread the runnable is posted to. A target or argument that doesn't match
     * its kind throws ClassCastException here instead of doing nothing.
     */
    override fun run() {
        when (kind) {
            0 -> ViewTransition.a(target as ViewTransition, argument as Array<View>)
            1 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback, argument as Typeface)
            2 -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, argument as Violation)
            3 -> FragmentStrictMode.b(target as String, argument as Violation)
            4 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(target as ExtensionEmbeddingBackend.SplitListenerWrapper, argument as List<*>)
            5 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo)
            6 -> (target as ReportHolder).callback.onResult(argument as JSONObject)
            // Only the exception's message is forwarded, with a fixed code of 0. The message may
            // be null, and the stack trace is not passed on.
            7 -> (target as ReportHolder).callback.onError(0, (argument as Exception).message)
            8 -> AlphaVideoPlayer.handleCountDown(target as AlphaVideoPlayer, argument as CountDownLatch)
            9 -> AlphaVideoPlayer.handleLooper(target as AlphaVideoPlayer, argument as Looper)
            10 -> {
                val player = target as AlphaVideoPlayer
                val task = argument as Runnable
                // The player's EGL surface is made current before it is released. The task then
                // runs in every case, whether or not a surface was present.
                if (player.eglSurface != null) {
                    player.eglSurface!!.makeCurrent()
                    player.eglSurface!!.releaseSurface()
                }
                task.run()
            }
            11 -> {
                val renderer = target as VideoRenderer
                val listener = argument as VideoRenderer.RenderListener
                listener.onReady(renderer)
            }
            12 -> {
                // The tip text comes from the fragment's resources, so the fragment must still be
                // attached when this runs.
                PermissionTipHelper.showTip(target as ViewGroup, (argument as BasePermissionFragment).getString(R.string.permission_tip_camera))
            }
            // When no error callback is set, the exception is dropped without any log.
            13 -> (target as FrameExtractor).errorCallback?.onError(argument as Exception)
            14 -> (target as MediaThumbnailLoader).errorCallback?.onError(argument as Exception)
            15 -> {
                val fragment = target as CameraFragment
                val providerFuture = argument as CameraProviderFuture
                // The future's result is cast to ProcessCameraProvider and stored on the fragment
                // before any lens choice, because hasBackCamera and hasFrontCamera are called
                // right after.
                fragment.cameraProvider = providerFuture.get() as ProcessCameraProvider
                // If back is preferred and available, lensFacing becomes 1. If back is not
                // preferred and front is available, it becomes 0. In every other case lensFacing
                // keeps its previous value. Example: preferBackCamera is true, there is no back
                // camera and there is a front camera, so neither branch fires and lensFacing stays
                // as it was.
                if (fragment.preferBackCamera && fragment.hasBackCamera()) {
                    fragment.lensFacing = 1
                }
                if (!fragment.preferBackCamera && fragment.hasFrontCamera()) {
                    fragment.lensFacing = 0
                }
                // Runs after both assignments and throws only when neither camera exists. Because
                // of this, updateCameraState and bindCameraUseCases are reached only with at least
                // one camera.
                if (!fragment.hasFrontCamera() && !fragment.hasBackCamera()) {
                    throw IllegalStateException("Back and front camera are unavailable")
                }
                fragment.updateCameraState()
                fragment.bindCameraUseCases()
            }
            16 -> {
                val activity = target as ImageCropV1Activity
                val imagePath = argument as String
                // loadImage runs in the activity's lifecycleScope, so it is cancelled with the
                // activity's lifecycle. The overlay styling below does not wait for it and is
                // applied at once.
                activity.lifecycleScope.launch {
                    activity.loadImage(imagePath)
                }
                activity.mOverlayView.setDimmedColor(Color.parseColor("#80000000"))
                activity.mOverlayView.setDimmedBorderColor(ContextCompat.getColor(activity, R.color.white))
                activity.mOverlayView.setDimmedStrokeWidth(AppUtils.dimenPx(R.dimen.dp_1))
                activity.mOverlayView.setCircleDimmedLayer(false)
                activity.mOverlayView.setShowCropFrame(true)
                activity.mOverlayView.setDragFrame(true)
                activity.mOverlayView.setDragSmoothToCenter(false)
                activity.mOverlayView.setCropFrameColor(ContextCompat.getColor(activity, R.color.white))
                activity.mOverlayView.setCropFrameStrokeWidth(AppUtils.dimenPx(R.dimen.dp_1))
                activity.mOverlayView.setShowCropGrid(true)
                // Two rows and two columns of grid lines. Color strings use the #AARRGGBB form, so
                // the leading 80 makes the colors partly transparent.
                activity.mOverlayView.setCropGridRowCount(2)
                activity.mOverlayView.setCropGridColumnCount(2)
                activity.mOverlayView.setCropGridColor(Color.parseColor("#80FFFFFF"))
                activity.mOverlayView.setCropGridStrokeWidth(AppUtils.dimenPx(R.dimen.dp_1))
            }
            17 -> {
                val fragment = target as IdPhotoSizeFragment
                val bean = argument as IdInfoBean
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when this runnable runs.
                IdDealActivity.start(fragment.requireActivity(), bean)
            }
            18 -> {
                val player = target as PlayerCore
                val update = argument as PlayerInternal.PlayerMessage
                // An update is applied only once the pending acknowledgement count reaches zero.
                // Earlier updates only record their discontinuity and play-when-ready reasons.
                // Example: with 2 pending, an update carrying 1 ack leaves 1 and applies nothing;
                // the next update carrying 1 brings it to 0 and is applied.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyReason) {
                    player.pendingPlayWhenReadyReason = update.playWhenReadyReason
                }
                if (remainingAcks == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking index is reset
                    // to -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as MediaTimeline).timelines.asList()
                        // The new timeline must be a MediaTimeline holding exactly one child
                        // timeline per source holder. checkState enforces this before the children
                        // are copied over by index.
                        Checks.checkState(timelines.size == player.sourceHolders.size)
                        for (index in timelines.indices) {
                            player.sourceHolders[index].timeline = timelines[index]
                        }
                    }
                    // positionDiscontinuity starts true, and discontinuityPositionMs keeps the
                    // value -9223372036854775807L unless a position is computed below.
                    var positionDiscontinuity = true
                    var discontinuityPositionMs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // Same period and a discontinuity start equal to the current position
                        // means the position did not actually jump, so no position discontinuity
                        // is reported.
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // A non-ad period in a non-empty timeline gets its position converted
                            // from a period position to a window position. Otherwise the raw
                            // discontinuity start is passed through unchanged.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val info = update.playbackInfo
                                discontinuityPositionMs = player.periodPositionToWindowPosition(newTimeline, info.periodId, info.discontinuityStartPositionUs)
                            } else {
                                discontinuityPositionMs = update.playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionMs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before updatePlaybackInfo so that later updates start a new batch.
                    // The pending reasons are passed along but are not reset here.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo, 1, player.pendingPlayWhenReadyReason, false,
                        positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionMs, -1
                    )
                }
            }
            19 -> {
                val playerInternal = target as PlayerInternal
                val event = argument as PlayerEvent
                try {
                    // A PlayerException is logged and then rethrown wrapped in a RuntimeException.
                    // It therefore propagates to whatever thread runs this runnable.
                    playerInternal.deliver(event)
                } catch (e: PlayerException) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            20 -> {
                val decoder = (target as SubtitleDecoder.SubtitleHolder).decoder
                val sdkInt = Util.sdkInt
                // The name may be null and is passed to onReleased unchanged.
                decoder.onReleased(argument as String?)
            }
            21 -> {
                val reference = target as com.google.android.exoplayer2.drm.b_2.e_2
                val session = argument as DrmSession?
                val manager = reference.`this$0`
                // Work happens only when the manager's p is non-zero and the reference's c is
                // false. The looper t must be non-null, or requireNonNull throws
                // NullPointerException before a.
                if (manager.p != 0 && !reference.c) {
                    val looper = manager.t
                    Objects.requireNonNull(looper)
                    reference.b = manager.a(looper, reference.a, session, false)
                    // The reference is added to n only after its b has been assigned.
                    reference.`this$0`.n.add(reference)
                }
            }
            22 -> {
                val counter = target as ThreadSafeCounter
                val task = argument as Runnable
                // All steps run under counter.lock, including the task itself, and a shut-down
                // counter ignores the call entirely. Example: pendingCount 1 drops to 0, so the
                // counter is reset and the task runs. pendingCount 0 drops to -1, so onError gets
                // an IllegalStateException and the task does not run.
                synchronized(counter.lock) {
                    if (!counter.shutDown) {
                        counter.pendingCount = counter.pendingCount - 1L
                        val remaining = counter.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                counter.onError(IllegalStateException())
                            } else {
                                // reset happens before the task runs, so state the task sees or
                                // changes on the counter is not wiped afterwards.
                                counter.reset()

                                try {
                                    task.run()
                                } catch (e: IllegalStateException) {
                                    counter.onError(e)
                                } catch (e: Exception) {
                                    counter.onError(IllegalStateException(e))
                                }
                            }
                        }
                    }
                }
            }
            23 -> {
                val period = target as VideoPlayerImpl
                val seekInfo = argument as MediaExtractorTimeline
                // The incoming seekInfo is kept only when headers is null; otherwise an
                // EmptyTimeline is stored. Duration and seekability are still read from the
                // incoming seekInfo in both cases.
                if (period.headers == null) {
                    period.seekInfo = seekInfo
                } else {
                    period.seekInfo = MediaExtractorTimeline.EmptyTimeline(-9223372036854775807L, 0L)
                }

                period.durationUs = seekInfo.durationUs()
                // isLive needs both an unknown length (-1) and a duration of
                // -9223372036854775807L. Example: length -1 with a duration of 5000000 is not
                // live, so dataType is 1; if both conditions hold, dataType is 7.
                val isLive = period.length == -1L && seekInfo.durationUs() == -9223372036854775807L

                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                (period.listener as PlayerView2).onSourceInfoRefreshed(period.durationUs, seekInfo.isSeekable(), period.isLive)
                // maybeFinishPrepare is called only until the period is marked prepared, so later
                // refreshes just update the fields and notify the listener.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }
            24 -> {
                target as AdsSource.PrepareListener
                argument as SourceNode.PeriodId?
                // This callback always fails with a NullPointerException.
                throw NullPointerException()
            }
            25 -> {
                val queue = target as FrameQueue
                val listener = argument as FrameQueue.FrameListener
                // The state is read under the queue's lock, but the listener is called after the
                // lock is released, so listener code never runs while holding it.
                val state = synchronized(queue.lock) { queue.state }
                listener.onChanged(state)
            }
            26 -> {
                // Kinds 26 to 28 forward the frame, name or error unchanged to the dispatcher's b,
                // calling f, k and Y respectively.
                val dispatcher = target as e_2.a_2
                val frame = argument as VideoFrame?
                val listener = dispatcher.b
                val sdkInt = Util.sdkInt
                listener.f(frame)
            }
            27 -> {
                val dispatcher = target as e_2.a_2
                val name = argument as String?
                val listener = dispatcher.b
                val sdkInt = Util.sdkInt
                listener.k(name)
            }
            28 -> {
                val dispatcher = target as e_2.a_2
                val error = argument as Exception
                val listener = dispatcher.b
                val sdkInt = Util.sdkInt
                listener.Y(error)
            }
            else -> {
                val renderer = target as SurfaceHolderRenderer
                val newTexture = argument as SurfaceTexture
                val oldTexture = renderer.surfaceTexture
                val oldSurface = renderer.surface
                val surface = Surface(newTexture)
                // The new texture and surface are stored before listeners are notified, so a
                // listener that reads the renderer sees the new ones.
                renderer.surfaceTexture = newTexture
                renderer.surface = surface

                for (listener in renderer.listeners) {
                    listener.onSurfaceCreated(surface)
                }
                // The old texture and surface are released only after every listener has the new
                // surface. On the first call both are null, so nothing is released.
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
        }
    }
}
