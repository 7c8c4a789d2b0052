/*
 * Renders a Lottie animation one frame at a time onto an ImageReader surface on the main looper.
 * Each image that arrives is copied into a tightly packed 768×768 RGBA byte array and posted, with
 * a microsecond timestamp, to a render session created with outputPath on the "rth" thread. The
 * start button resets the shared counters and calls startEncode, which starts the "mp4_renderer"
 * thread and sends the first MSG_ID. FrameHandler then draws a frame and reposts itself until
 * ringBuffer.frame reaches frameCount, then releases the renderer and opens the file in a viewer.
 * The click handler, the image listener and FrameHandler all run on the main looper and share
 * imageCount, frameIndex, presentationTimeUs and ringBuffer.frame.
 */
package com.pelvivel.app.cylador.core.alphavideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.core.alphavideo.egl.EglSurface;
import com.pelvivel.app.cylador.core.alphavideo.hwc.Mp4RenderCallback;
import com.pelvivel.app.cylador.core.alphavideo.hwc.RenderSession;
import com.pelvivel.app.cylador.core.alphavideo.hwc.RenderThreads;
import com.pelvivel.app.cylador.core.alphavideo.hwc.SurfaceViewRenderer;

import eglcore.EglManager;
import app.ipcheck.Logger;
import app.mp4.EncoderSetupRunnable;
import app.mp4.Mp4Renderer;
import rendertask.FrameUploadTask;
import rendertask.ReleaseTask;
import app.ringbuffer.RingBuffer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class LottieActivity2 extends AppCompatActivity {

    public Button startButton;
    /**
     * The default of 40 is overwritten in onCreate with 1000 / getDuration(), so this is only the
     * value before onCreate runs.
     */
    public long frameIntervalMs = 40;
    public SurfaceViewRenderer renderer;
    /**
     * Built at field initialisation on the main looper, so draw messages and ImageReader callbacks
     * run on the same thread as the UI code that resets the counters.
     */
    public FrameHandler frameHandler = new FrameHandler(this);
    public RenderSession videoEncoder;
    public RingBuffer ringBuffer;
    public ImageReader imageReader;
    public String outputPath;

    public LottieActivity2() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottie2);

        EglSurface eglSurface = EglManager.create();

        this.startButton = findViewById(R.id.btn_start);
        this.renderer = findViewById(R.id.surface_view_renderer);
        renderer.init(eglSurface.getContext(), null);

        LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(this, R.raw.android_wave);
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition((LottieComposition) result.getValue());
        this.ringBuffer = new RingBuffer(drawable);
        float duration = ringBuffer.getDuration();
        // The value from getDuration() is used as frames per second, and the cast truncates. For
        // example, 25 gives 40 ms, and 30 gives 1000/30 = 33.3, which becomes 33 ms.
        this.frameIntervalMs = (long) (1000.0F / duration);

        // Resetting all four counters lets a second run start again at frame 0 with timestamp 0.
        // The button stays disabled until FrameHandler reaches its finish branch.
        startButton.setOnClickListener(v -> {
            imageCount = 0;
            ringBuffer.frame = 0;
            frameIndex = 0;
            presentationTimeUs = 0L;
            startButton.setEnabled(false);
            startEncode();
        });

        outputPath = new File(getExternalFilesDir(null), "aaasss.mp4").getAbsolutePath();
        EglSurface.Context eglContext = eglSurface.getContext();
        HandlerThread renderThread = new HandlerThread("rth");
        renderThread.start();
        Handler renderHandler = new Handler(renderThread.getLooper());
        videoEncoder = RenderThreads.callOnHandler(renderHandler,
                new Mp4RenderCallback(eglContext, renderHandler, outputPath, "rth"));
        // 768×768 matches the ImageReader size and the row copy in the listener. Both values are
        // even, so the check in startEncode passes.
        videoEncoder.width = 768;
        videoEncoder.height = 768;

        // The surface renderer becomes the session's frame listener; it may only be set once.
        if (videoEncoder.listener != null || videoEncoder.pendingListener != null) {
            throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
        }
        videoEncoder.pendingListener = renderer;
        // The listener is applied on the session's own handler thread, not here on the main
        // thread.
        videoEncoder.handler.post(videoEncoder.setListenerRunnable);

        // maxImages is 2, so every image must be closed before more can be queued.
        // acquireLatestImage skips over any older ones.
        imageReader = ImageReader.newInstance(768, 768, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                Image.Plane plane0 = image.getPlanes()[0];
                ByteBuffer buffer = plane0.getBuffer();
                int pixelStride = plane0.getPixelStride();
                int rowStride = plane0.getRowStride();
                // rowStride can exceed the visible row width. For example, with rowStride 3328 and
                // pixelStride 4, padding = 3328 − 4·768 = 256 bytes per row.
                int rowPadding = rowStride - pixelStride * 768;
                Log.d("XXXXXX", "onImageAvailable(" + Thread.currentThread().getName() + ") size=" + buffer.remaining() + ", w=" + image.getWidth() + ", h=" + image.getHeight()
                                + ", image.planes.size=" + image.getPlanes().length
                                + ", buffer.isDirect=" + buffer.isDirect()
                                + ", pos=" + buffer.position()
                                + ", limit=" + buffer.limit()
                                + ", pixel-stride=" + plane0.getPixelStride() + ",row-stride=" + plane0.getRowStride()
                                + ", rowPadding=" + rowPadding
                );

                if (imageCount == 3) {
                    File out = new File(Environment.getExternalStorageDirectory(), "image_dump.png");
                    // Counts the padding bytes as extra pixels so the raw buffer can be viewed as
                    // is. With 256 bytes of padding, originWidth = 768 + 256/4 = 832.
                    int originWidth = 768 + rowPadding / pixelStride;
                    Bitmap bitmap = Bitmap.createBitmap(originWidth, 720, Bitmap.Config.ARGB_8888);

                    bitmap.copyPixelsFromBuffer(buffer);
                    try (FileOutputStream outStream = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, outStream);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    bitmap.recycle();
                    // Returns the buffer position to the start after the bitmap copy. The loop
                    // below also sets the position explicitly for each row.
                    buffer.rewind();
                }

                // A new array per frame, since it is handed to another thread. get() throws
                // BufferUnderflowException if a row of 768 * 4 bytes is cut short.
                final byte[] arr = new byte[768 * 768 * 4];
                // Strips the padding by jumping to row·rowStride and copying 3072 bytes per row.
                // For example, row 2 with rowStride 3328 reads from offset 6656 and writes to arr
                // offset 6144.
                for (int row = 0; row < 768; row++) {
                    buffer.position(row * rowStride);
                    buffer.get(arr, row * 768 * 4, 768 * 4);
                }
                // The current timestamp is posted before it is advanced, so the first uploaded
                // frame is stamped 0.
                videoEncoder.handler.post(new FrameUploadTask(videoEncoder, arr, presentationTimeUs));

                // Calculate next frame timestamp
                float frameDurationUs = 1000000f / (float) ringBuffer.getDuration();
                // The compound assignment converts the sum back to long, so the fraction is
                // dropped on every step. At a rate of 30, each frame adds 33333 µs.
                presentationTimeUs += frameDurationUs;

                // Dumps the packed array for the same image as the raw dump above, so the two can
                // be compared.
                if (imageCount == 3) {
                    File out = new File(Environment.getExternalStorageDirectory(), "arr_dump.png");
                    Bitmap bitmap = Bitmap.createBitmap(768, 768, Bitmap.Config.ARGB_8888);

                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(arr));
                    try (FileOutputStream outStream = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, outStream);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    bitmap.recycle();
                }

                // Closing returns the image to the reader's pool of two. imageCount is incremented
                // afterwards, so the dumps fire on the fourth image.
                image.close();
                imageCount++;
            }
        }, frameHandler);

    }

    public int imageCount = 0;
    /**
     * Rejects odd dimensions and replaces any existing encoder thread with a new one. It runs
     * EncoderSetupRunnable on that thread, then starts the draw loop by sending MSG_ID.
     */
    private void startEncode() {
        RenderSession session = videoEncoder;
        Mp4Renderer mp4Renderer = session.mp4Renderer;
        int width = session.width;
        int height = session.height;
        EglSurface.Context eglContext = session.eglContext;
        if (width % 2 == 1 || height % 2 == 1) {
            throw new IllegalArgumentException("Does not support uneven width or height");
        }
        if (mp4Renderer.thread != null) {
            // On a repeated start, the previous thread is asked to finish its queued work and stop
            // before a fresh one is created.
            mp4Renderer.thread.quitSafely();
        }
        mp4Renderer.thread = new HandlerThread("mp4_renderer");
        mp4Renderer.thread.start();
        mp4Renderer.handler = new Handler(mp4Renderer.thread.getLooper());
        RenderThreads.runOnHandler(mp4Renderer.handler,
                new EncoderSetupRunnable(mp4Renderer, eglContext, width, height));
        frameHandler.sendEmptyMessage(FrameHandler.MSG_ID);
    }

    /**
     * Timestamp in microseconds for the next uploaded image, advanced once per image in the
     * listener.
     */
    public long presentationTimeUs = 0L;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawing stops first, so no queued message locks the canvas of a reader that is about to
        // be closed.
        frameHandler.removeCallbacksAndMessages(null);
        imageReader.close();
        renderer.eglRenderer.release();
        Logger.debug("h", "dispose()");
        RenderThreads.runOnHandler(videoEncoder.handler, new ReleaseTask(videoEncoder));
        // quitSafely still runs the messages already queued, including the ReleaseTask, before the
        // loop ends.
        videoEncoder.handler.getLooper().quitSafely();
        if (videoEncoder.mp4Renderer.thread != null) {
            videoEncoder.mp4Renderer.thread.quitSafely();
        }
    }

    /**
     * Holds the activity only weakly and ignores messages once it is gone, so pending delayed
     * messages do not keep a destroyed activity reachable.
     */
    public static class FrameHandler extends Handler {

        public WeakReference<LottieActivity2> activityRef;
        public FrameHandler(LottieActivity2 activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LottieActivity2 activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == MSG_ID) {
                Surface surface = activity.imageReader.getSurface();
                // Posting the canvas on the reader's surface queues an image, which triggers
                // onImageAvailable on this same looper.
                Canvas canvas = surface.lockCanvas(null);
                // Clears to fully transparent so the alpha of the previous frame does not bleed
                // into the next one.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                RingBuffer ringBuffer = activity.ringBuffer;
                ((LottieDrawable) ringBuffer.drawable).setFrame(ringBuffer.frame);
                ringBuffer.frame++;
                LottieDrawable drawable = (LottieDrawable) ringBuffer.drawable;
                Log.d("XXXXXX", "drawFrame.bounds = " + drawable.getBounds());
                drawable.draw(canvas);
                surface.unlockCanvasAndPost(canvas);

                // Evaluated after the increment. With frameCount 3, frames 0, 1 and 2 are drawn,
                // and finish becomes true after frame 2.
                boolean finish = activity.ringBuffer.frame >= activity.ringBuffer.frameCount;
                // At the eleventh drawn frame, the drawable is rendered again into its own bitmap
                // at its bounds size and written out as a PNG.
                if (activity.frameIndex == 10) {
                    int w = drawable.getBounds().width();
                    int h = drawable.getBounds().height();
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                    Canvas canvas1 = new Canvas(bitmap);
                    drawable.draw(canvas1);
                    try (FileOutputStream outStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/bitmap_dump_" + activity.frameIndex + ".png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 40, outStream);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
                    bitmap.copyPixelsToBuffer(byteBuffer);
                    bitmap.recycle();
                    byteBuffer.flip();


                }
                activity.frameIndex++;

                // No further message is posted on this branch, so the draw loop stops here.
                if (finish) {
                    activity.videoEncoder.mp4Renderer.release3();
                    activity.startButton.setEnabled(true);

                    Toast.makeText(activity, "完成了", Toast.LENGTH_SHORT).show();
                    Toast.makeText(activity, "视频已保存至：" + activity.outputPath, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri contentUri;
                    File _file = new File(activity.outputPath);
                    // From API 24, a file URI cannot be passed to another app, so a FileProvider
                    // content URI with authority packageName + ".fileProvider" is used.
                    if (Build.VERSION.SDK_INT >= 24) {
                        contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", _file);
                    } else {
                        contentUri = Uri.fromFile(_file);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The viewer needs this grant to read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "video/*");
                    activity.startActivity(intent);
                } else {
                    // Spacing the messages by frameIntervalMs sets the capture rate to match the
                    // timestamp step used in the listener.
                    activity.frameHandler.sendEmptyMessageDelayed(MSG_ID, activity.frameIntervalMs);
                }
            }
        }
        static final int MSG_ID = 10086;
    }
    /**
     * Counts drawn frames since start. It is used only to pick the frame for the bitmap dump.
     */
    public int frameIndex = 0;
}
