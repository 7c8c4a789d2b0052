/*
 * Receives video frames from a producer thread and replays them on a handler thread that owns the
 * EGL context. There each texture is drawn into the encoder's input surface and the encoder is
 * signalled that a frame is pending. The EGL core, drawer, muxer and encoder fields are filled in
 * by EncoderSetupRunnable. A null handler marks the renderer as not started or already released.
 * release3() tears everything down on the same handler thread and blocks its caller until that is
 * finished.
 */
package app.mp4;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import app.file.SystemUtils;
import app.render.FrameSink;
import app.text.StringBuilders;

import com.pelvivel.app.cylador.core.alphavideo.egl.EglBase14;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglBase14Impl;
import com.pelvivel.app.cylador.core.alphavideo.hwc.GlUtils;
import com.pelvivel.app.cylador.core.alphavideo.hwc.RendererUtils;
import com.pelvivel.app.cylador.core.alphavideo.hwc.ThreadUtils;
import com.pelvivel.app.cylador.core.alphavideo.hwc.VideoFrame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Draws incoming texture frames into the encoder surface for MP4 recording.
 */
public class Mp4Renderer implements FrameSink {
    private static final String TAG = "VideoMp4Renderer";

    public EglBase14 eglCore;
    public RendererUtils.Drawer frameDrawer;

    public HandlerThread handlerThread;
    public Handler handler;
    public Mp4Muxer muxer;
    public AudioEncoder audioEncoder;

    public String outputPath;

    public Mp4Renderer(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        SystemUtils.logDebug(TAG, "onFrame frame");
        final VideoFrame frameFinal = frame;


        // The handler is read once into a local, so a release3() that clears the field cannot
        // cause a null dereference between the check and the post. Frames that arrive before start
        // or after release are dropped.
        final Handler handlerTmp = handler;
        if (handlerTmp == null){
            SystemUtils.logDebug(TAG, "dropping frame");
            return;
        }
        handlerTmp.post(new Runnable() {
            @Override
            public void run() {
                VideoFrame.Buffer buffer = frameFinal.buffer;
                // Only texture-backed frames are drawn, and any other buffer type is logged and
                // skipped.
                if (buffer instanceof VideoFrame.TextureBuffer) {
                    VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) buffer;
                    final float[] transformationMatrix = RendererUtils.toGlMatrix(textureBuffer.getTransformMatrix());
                    final int textureId =  textureBuffer.getTextureId();
                    final long presentationTimestampUs = frameFinal.timestampUs;
                    final int width = textureBuffer.getWidth();
                    final int height = textureBuffer.getHeight();

                    SystemUtils.logDebug(TAG, "encodeFrame() called with: " + "textureId = [" + textureId + "], transformationMatrix = [" + transformationMatrix + "], presentationTimestampUs = [" + presentationTimestampUs + "], width = [" + width + "], height = [" + height + "]");
                    boolean result = false;
                    ((EglBase14Impl) eglCore).makeCurrent();
                    SystemUtils.logDebug(TAG, "encodeFrame() called with finished1");
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    SystemUtils.logDebug(TAG, "encodeFrame() called with finished2");

                    frameDrawer.draw(textureId, transformationMatrix, width, height,0, 0, width, height);
                    SystemUtils.logDebug(TAG, "encodeFrame() called with finished3");
                    ((EglBase14Impl) eglCore).swapBuffers(TimeUnit.MICROSECONDS.toNanos(presentationTimestampUs));
                    SystemUtils.logDebug(TAG, "encodeFrame() called with finished4");
                    GlUtils.checkError("encode frame error");
                    SystemUtils.logDebug(TAG, "encodeFrame() called with finished");
                    AudioEncoder encoder = audioEncoder;
                    SystemUtils.logDebug(encoder.tag, StringBuilders.start("frameAvailableSoon ").append(encoder.running).append(", ").append(encoder.stopping).toString());
                    // wake the encoder thread only while it is running and not stopping
                    synchronized (encoder.lock) {
                        if (encoder.running && !encoder.stopping) {
                            // The counter changes under the encoder's lock and all waiters are
                            // woken, so the encoder thread sees each counted frame. When the
                            // encoder is idle or stopping, the frame is still drawn but is not
                            // counted.
                            encoder.pendingFrames++;
                            encoder.lock.notifyAll();
                            result = true;
                        }
                    }
                    if (!result) {
                        SystemUtils.logDebug(TAG, "frameAvailableSoon return false");
                    }
                }else{
                    SystemUtils.logDebug(TAG, "renderFrame I420 Buffer");
                }

            }
        });

    }

    public void release3() {
        SystemUtils.logDebug(TAG, "release...");
        if (handler == null) {
            SystemUtils.logWarn(TAG, "already released.");
            return;
        }
        // The latch makes release3() wait until teardown has run on the handler thread, which is
        // where the EGL context is current.
        final CountDownLatch completeLatch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Mp4Muxer mp4Muxer = muxer;
                SystemUtils.logDebug("Mp4MediaMuxer", "stopRecording, videoEncoder=" + mp4Muxer.videoEncoder + ", audioEncoder=" + null);
                VideoEncoder videoEncoder = mp4Muxer.videoEncoder;
                if (videoEncoder != null) {
                    videoEncoder.release();
                    mp4Muxer.videoEncoder = null;
                }
                ((EglBase14Impl) eglCore).release();
                // The thread is quit and the handler cleared before the latch opens. Once
                // release3() returns, onFrame drops new frames and a second release3() only logs a
                // warning.
                handlerThread.quit();
                handler = null;
                completeLatch.countDown();
            }
        });
        ThreadUtils.await(completeLatch);
    }
}
