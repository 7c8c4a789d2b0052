/*
 * Shows an MP4 decoded on a "mp4_demux" handler thread in an EGL-backed SurfaceViewRenderer.
 * onCreate builds the decoder on that thread and posts a task linking it to the renderer. The
 * start button posts a start task, and onDestroy posts a stop task before releasing the renderer.
 * All decoder work goes through decoder.handler, so the tasks run one at a time in the order they
 * were posted.
 */
package com.pelvivel.app.cylador.core.alphavideo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglSurface;
import com.pelvivel.app.cylador.core.alphavideo.hwc.RenderThreads;
import com.pelvivel.app.cylador.core.alphavideo.hwc.SurfaceViewRenderer;

import eglcore.EglManager;
import app.ringbuffer.RingBuffer;

import java.io.File;
import java.lang.ref.WeakReference;

import decode.DecoderRenderTask;
import decode.DecoderStartTask;
import decode.DecoderStopTask;
import decode.DecoderTask;
import decode.Mp4Decoder;

public class LottieDecodeActivity extends AppCompatActivity {

    public Button startButton;
    public SurfaceViewRenderer renderer;
    public Mp4Decoder decoder;

    public LottieDecodeActivity() {
        // The handler created here is not stored anywhere, and its switch has no cases, so it
        // reacts to no message.
        new LottieDecodeHandler(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottie_decode);

        com.pelvivel.app.cylador.core.alphavideo.egl.EglSurface eglSurface = EglManager.create();

        this.startButton = findViewById(R.id.btn_start);
        this.renderer = findViewById(R.id.surface_view_renderer);
        renderer.init(eglSurface.getContext(), null);

        LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(this, R.raw.android_wave);
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition((LottieComposition) result.getValue());
        // Builds a RingBuffer and reads its duration, but discards both results.
        new RingBuffer(drawable).getDuration();

        startButton.setOnClickListener(v -> {
            this.start();
        });

        // Uses the root of external storage, not the app-specific directory where LottieActivity2
        // writes its file of the same name.
        String absolutePath = new File(Environment.getExternalStorageDirectory(), "aaasss.mp4").getAbsolutePath();
        EglSurface.Context eglContext = eglSurface.getContext();
        HandlerThread thread = new HandlerThread("mp4_demux");
        thread.start();
        Looper looper = thread.getLooper();
        Handler handler = new Handler(looper);
        // callOnHandler returns the decoder that DecoderTask creates on the demux thread.
        decoder = RenderThreads.callOnHandler(handler, new DecoderTask(absolutePath, handler, eglContext));
        // Posted right after creation, so the renderer is attached before any start task queued
        // later by a click.
        decoder.handler.post(new DecoderRenderTask(decoder, renderer));
    }

    private void start() {
        decoder.handler.post(new DecoderStartTask(decoder));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        decoder.handler.post(new DecoderStopTask(decoder));
        renderer.eglRenderer.release();
    }

    /**
     * Holds the activity weakly. The empty switch means every message is dropped.
     */
    public static class LottieDecodeHandler extends Handler {

        public WeakReference<LottieDecodeActivity> activityRef;
        public LottieDecodeHandler(LottieDecodeActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LottieDecodeActivity activity = activityRef.get();
            if (activity == null) return;
            int code = msg.what;
            switch (code) {

            }
        }
    }
}
