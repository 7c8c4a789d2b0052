/*
 * Builds the recording pipeline for an Mp4Renderer and stores each piece back on it: an EGL core
 * sharing the caller's context, a drawer, the muxer and the encoder. The encoder's input surface
 * becomes the EGL window surface, so the encoder must exist before createSurface runs. That
 * surface is made current on whichever thread runs this task.
 */
package app.mp4;

import android.view.Surface;

import com.pelvivel.app.cylador.core.alphavideo.egl.EglBase;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglBase14;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglBase14Impl;
import com.pelvivel.app.cylador.core.alphavideo.hwc.RectDrawer;

import java.io.IOException;

/**
 * Prepares the EGL context, the muxer and the encoder, then starts the encoder.
 */
public class EncoderSetupRunnable implements Runnable {
    public final Mp4Renderer owner;
    public final EglBase.Context sharedContext;
    public final int width;
    public final int height;

    public EncoderSetupRunnable(Mp4Renderer owner, EglBase.Context sharedContext, int width, int height) {
        this.owner = owner;
        this.sharedContext = sharedContext;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Only EglBase14 contexts are accepted, because the raw context used to create the new
        // shared EGL core is read from that type.
        if (!(sharedContext instanceof EglBase14.Context)) {
            throw new IllegalArgumentException("shareContext must be instance of EglBase14.Context");
        }
        EglBase14.Context context = (EglBase14.Context) sharedContext;
        owner.eglCore = new EglBase14Impl(
                context == null ? null : context.getRawContext(),
                EglBase.CONFIG_ATTRIBUTES);
        owner.frameDrawer = new RectDrawer();
        try {
            owner.muxer = new Mp4Muxer( owner.outputPath);
            owner.audioEncoder = new AudioEncoder(owner.muxer, width, height);
            if (owner.muxer.videoEncoder != null) {
                owner.muxer.videoEncoder.prepare();
            }
        } catch (IOException e) {
            // Any failure while opening the output file or building the encoder is rethrown
            // unchecked, because run() cannot declare IOException.
            throw new RuntimeException("failed to create encoders", e);
        }
        Surface encoderSurface = owner.audioEncoder.surface;
        ((EglBase14Impl) owner.eglCore).createSurface(encoderSurface);
        ((EglBase14Impl) owner.eglCore).makeCurrent();
        // The video encoder, if the muxer holds one, is started last, after its input surface has
        // been bound to EGL.
        if (owner.muxer.videoEncoder != null) {
            owner.muxer.videoEncoder.start();
        }
    }
}
