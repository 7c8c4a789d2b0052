/*
 * Creates a 768×768 RGBA ImageReader and passes its surface to a CodecTester, which runs on a new
 * "codec test" thread. Each image that arrives is read on the main looper into a byte array, the
 * buffer is logged, and the image is closed. onDestroy closes the reader, and the start button
 * calls a method with no body.
 */
package com.pelvivel.app.cylador.core.alphavideo;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglSurface;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglSurfaceConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import eglcore.EglManager;
import decode.CodecTester;

public class SimpleDecodeActivity extends AppCompatActivity {

    public Button startButton;
    public SimpleDecodeActivity() {

    }

    /**
     * Runs on the main looper and is passed to the ImageReader, so onImageAvailable runs on the
     * main thread.
     */
    public SimpleDecodeHandler h = new SimpleDecodeHandler(this);
    public ImageReader r;

    @SuppressLint("WrongConstant")
    public final void init() {
        EglSurface eglSurface = EglManager.create();


        r = ImageReader.newInstance(768, 768, PixelFormat.RGBA_8888, 2);
        r.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                // acquireLatestImage yields null when no new image is queued.
                if (image == null) return;
                Image.Plane plane0 = image.getPlanes()[0];
                ByteBuffer buffer = plane0.getBuffer();
                int pixelStride = plane0.getPixelStride();
                int rowStride = plane0.getRowStride();

                final byte[] arr = new byte[768 * 768 * 4];
                // Copies 768·768·4 = 2,359,296 bytes as they sit, without skipping any row
                // padding. It throws BufferUnderflowException if fewer bytes remain.
                buffer.get(arr);

                Log.d("XXXXXXXXX", "data: "+ buffer);



                // Closing frees one of the two image slots, so the decoder can keep producing
                // images.
                image.close();
            }
        }, h);


        // The cast throws ClassCastException if the EGL context is not an EglSurfaceFormat.
        CodecTester codecTester = new CodecTester(r.getSurface(), (EglSurfaceConfig.EglSurfaceFormat) eglSurface.getContext(), null);
        try {
            Thread thread = new Thread(new CodecTester.CodecRunnable(codecTester), "codec test");
            thread.start();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_decode);

        this.startButton = findViewById(R.id.btn_start);
        SurfaceView surface = findViewById(R.id.surface_view);

        startButton.setOnClickListener(v -> {
            this.start();
        });

        new File(getExternalFilesDir(null), "aaasss.mp4").getAbsolutePath();

        init();
    }

    private void start() {
    }

    /**
     * The null check covers the case where init never got as far as assigning the reader.
     */
    @Override
    public void onDestroy() {
        if (r != null) {
            r.close();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity weakly and has no message cases. It exists only to give the ImageReader a
     * main-looper handler.
     */
    public static class SimpleDecodeHandler extends Handler {

        public WeakReference<SimpleDecodeActivity> activityRef;
        public SimpleDecodeHandler(SimpleDecodeActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SimpleDecodeActivity activity = activityRef.get();
            if (activity == null) return;
            int code = msg.what;
            switch (code) {

            }
        }
    }
}
