/*
 * Shows a full-screen video ad by playing the shared MediaPlayer held by
 * VideoPlayerManager.instance onto a TextureView, counting down the remaining seconds and then
 * replacing the video with an end card. onCreate reads the orientation, skip and mute extras,
 * fills the bottom bar and end card from the manager's adData and wires the click listeners.
 * Playback and the once-per-second timer start only when the surface listener reports an available
 * texture. Each timer tick fires the ad listener's progress callbacks, reveals the skip button
 * when due, and calls showEndCard at zero, which releases the player and loads an image or HTML
 * end card. The static handleAdClick takes the activity and opens a deep link, opens
 * WebViewActivity, launches an installed app, installs a cached APK, or starts an APK download
 * with a progress notification.
 */
package com.galtedor.adsdk;

import aegon.chrome.base.a_2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import ui.BarClickListener;
import ui.CloseClickListener;
import ui.EndCardActionClickListener;
import ui.EndCardDescClickListener;
import ui.EndCardIconClickListener;
import ui.EndCardImageClickListener;
import ui.EndCardImagesClickListener;
import ui.EndCardTitleClickListener;
import ui.ExceptionLogger;
import ui.MuteClickListener;
import ui.SkipClickListener;

import com.galberio.cylador.video.cutout.R;
import com.galtedor.adsdk.video.VideoPlayerManager;

import bean.DownloadInfo;

import downloadcore.UriUtil;

import downloader.ApkDownloadTask;

import util.AppUtil;
import util.DownloadVideoUtil;
import util.NetworkUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * All view references and counters are public fields, so the listener classes that receive this
 * activity and the static helpers below can read and change them.
 */
public class MHFullVideoActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Wraps the TextureView's SurfaceTexture while one exists and is set back to null when it is
     * destroyed; onResume restarts the timer only when this is non-null.
     */
    public Surface surface;
    public TextureView videoTexture;
    public boolean muted = false;
    /**
     * Video length in milliseconds, read from the shared player in onCreate, or 0 when there is no
     * player; the quartile checks in the timer compare against it.
     */
    public int totalDuration = 0;
    /**
     * Whole seconds left, shown in countdownText and decremented once per tick; reaching 0 shows
     * the end card, and showEndCard forces it to 0 so onResume and the surface callback will not
     * restart the timer.
     */
    public int remainingSeconds = 0;
    /**
     * Ticks left before the skip button appears; it keeps being decremented below zero, and the
     * check is <= 0, so the button stays visible.
     */
    public int skipCountdown = 0;
    public RelativeLayout barLayout;
    public TextView bar1Title;
    public LinearLayout bar2Layout;
    public TextView bar2Title;
    public TextView bar2Desc;
    public ImageView barIcon;
    public WebView endCardWebView;
    public RelativeLayout endCardLayout;
    public ImageView endCardIcon;
    public TextView endCardTitle;
    public TextView endCardDesc;
    public TextView endCardAction;
    public TextView countdownText;
    public ImageView skipButton;
    public ImageView closeButton;
    public ImageView muteButton;
    public ImageView labelIcon;
    public ImageView endCardLabelIcon;
    /**
     * Copied from adData.interact_type: 0 sends a click to WebViewActivity, and any other value
     * takes the install/download path in handleAdClick; 0 and 1 also choose the action button
     * label.
     */
    public int interactType = 0;
    /**
     * Requested screen orientation from the intent; onCreate and showEndCard branch on it to pick
     * the one-image portrait end card or the three-image landscape row.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * When true, onCreate caps the skip countdown at 30 ticks.
     */
    public boolean skipAfter30s = false;

    /**
     * Main-looper handler that runs the countdown; message 0 is the only tick and each tick
     * reposts itself after 1000 ms, which is why onResume removes message 0 before sending a new
     * one.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //倒计时
                    if (remainingSeconds == totalDuration / 1000) {
                        VideoPlayerManager.VideoAdListener adListener = VideoPlayerManager.instance.listener;
                        if (adListener != null) {
                            adListener.onVideoStart();
                        }
                    } else if (remainingSeconds == totalDuration * 3 / 4000) {
                        VideoPlayerManager.VideoAdListener adListener = VideoPlayerManager.instance.listener;
                        if (adListener != null) {
                            adListener.onFirstQuartile();
                        }
                    } else if (remainingSeconds == totalDuration * 2 / 4000) {
                        VideoPlayerManager.VideoAdListener adListener = VideoPlayerManager.instance.listener;
                        if (adListener != null) {
                            adListener.onMidpoint();
                        }
                    } else if (remainingSeconds == totalDuration * 1 / 4000) {
                        VideoPlayerManager.VideoAdListener adListener = VideoPlayerManager.instance.listener;
                        if (adListener != null) {
                            adListener.onThirdQuartile();
                        }
                    }
                    // Checked before the decrement, so a skipCountdown of 5 reveals the button on
                    // the sixth tick, about five seconds after the first.
                    if (skipCountdown <= 0) {
                        skipButton.setVisibility(View.VISIBLE);
                    }

                    // At zero the tick chain stops and showEndCard takes over; otherwise the
                    // current value is shown first, then both counters drop before the next tick
                    // is scheduled.
                    if (remainingSeconds <= 0) {
                        showEndCard(MHFullVideoActivity.this);
                    } else {
                        countdownText.setText(String.valueOf(remainingSeconds));
                        skipCountdown--;
                        remainingSeconds--;
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Downloads an image URL off the main thread and puts the decoded bitmap into the given
     * ImageView; on any failure the exception is logged and null is passed to setImageBitmap.
     */
    public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;

        public BitmapLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String imageUrl = params[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                // try-with-resources closes the stream whether or not decoding succeeds;
                // decodeStream returns null for data it cannot decode.
                try (InputStream inputStream = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e, "MHFullVideoActivity");
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Same download as BitmapLoadTask, but crops the result to a rounded rectangle with the given
     * corner radius in pixels before showing it; onCreate uses radius 100 for the bar and end card
     * icons.
     */
    public class RoundedBitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageView imageView;
        public int cornerRadius;

        public RoundedBitmapLoadTask(ImageView imageView, int cornerRadius) {
            this.imageView = imageView;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String imageUrl = params[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                try (InputStream inputStream = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                ExceptionLogger.log(e, "MHFullVideoActivity");
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // 图片加载失败时不做处理
            if (bitmap == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Draws into a new ARGB_8888 bitmap of the source's size, cleared to transparent, so
            // everything outside the rounded corners stays fully transparent.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // Only this fill's alpha matters: it is opaque, so the SRC_IN step below keeps source
            // pixels wherever the rounded rectangle was painted.
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rect);
            final float roundPx = cornerRadius;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // A radius of 100 on a 200 by 200 image yields a full circle; on larger images only
            // the corners are rounded.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps the source only where the destination already has alpha, that is inside
            // the rounded rectangle; identical source and destination rects copy the bitmap 1:1.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            imageView.setImageBitmap(output);
        }
    }

    /**
     * Switches from video to end card. Removing message 0 first stops the tick chain, so no queued
     * tick can call this again; then completion is reported, playback controls are hidden, close
     * is shown and the shared player is released.
     */
    public static void showEndCard(MHFullVideoActivity context) {
        context.timerHandler.removeMessages(0);
        VideoPlayerManager manager = VideoPlayerManager.instance;
        VideoPlayerManager.VideoAdListener adListener = manager.listener;
        if (adListener != null) {
            adListener.onVideoComplete();
        }
        // Zeroing remainingSeconds keeps onResume and onSurfaceTextureAvailable from restarting
        // the timer once the end card is up.
        context.remainingSeconds = 0;
        context.countdownText.setVisibility(View.INVISIBLE);
        context.skipButton.setVisibility(View.GONE);
        context.closeButton.setVisibility(View.VISIBLE);
        context.muteButton.setVisibility(View.INVISIBLE);
        context.labelIcon.setVisibility(View.INVISIBLE);
        context.endCardLabelIcon.setVisibility(View.VISIBLE);
        context.barLayout.setVisibility(View.GONE);
        manager.release();
        // Content priority is big image, then HTML snippet, then the URL in adData.imageUrl;
        // length() is called on all three, so they must be non-null, with an empty string meaning
        // absent.
        String appIconUrl = manager.adData.imageUrl;
        String appBigImg = manager.adData.bigImageUrl;
        String htmlContent = manager.adData.htmlSnippet;
        // Portrait fills one ImageView; landscape loads the same URL into three ImageViews inside
        // one LinearLayout. For any other orientation value nothing is loaded.
        if (context.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImageView endCardImg = context.findViewById(R.id.sdk_reward_endcard_iv);
            if (appBigImg.length() > 0) {
                endCardImg.setVisibility(View.VISIBLE);
                context.endCardLayout.setVisibility(View.VISIBLE);
                // 使用AsyncTask加载位图
                context.new BitmapLoadTask(endCardImg).execute(appBigImg);
            } else if (htmlContent.length() > 0) {
                // The HTML card is used only when there is no big image; loadData renders the
                // snippet as a UTF-8 text/html document.
                context.endCardWebView.setVisibility(View.VISIBLE);
                context.endCardWebView.loadData(htmlContent, "text/html", "utf-8");
            } else {
                // Last fallback when neither big image nor HTML exists; if imageUrl is empty too,
                // nothing is loaded and endCardLayout is not made visible here.
                if (appIconUrl.length() > 0) {
                    endCardImg.setVisibility(View.VISIBLE);
                    context.endCardLayout.setVisibility(View.VISIBLE);
                    // 使用AsyncTask加载位图
                    context.new BitmapLoadTask(endCardImg).execute(appIconUrl);
                }
            }
        } else if (context.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout linearLayout = context.findViewById(R.id.sdk_reward_endcard_iv_ll);
            if (appBigImg.length() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                context.endCardLayout.setVisibility(View.VISIBLE);

                ImageView leftEndCardImg = context.findViewById(R.id.sdk_reward_endcard_left_iv);
                ImageView midEndCardImg = context.findViewById(R.id.sdk_reward_endcard_mid_iv);
                ImageView rightEndCardImg = context.findViewById(R.id.sdk_reward_endcard_right_iv);
                // 使用AsyncTask加载位图
                context.new BitmapLoadTask(leftEndCardImg).execute(appBigImg);
                // Each ImageView gets its own task, so the same URL is downloaded three times
                // independently.
                context.new BitmapLoadTask(midEndCardImg).execute(appBigImg);
                context.new BitmapLoadTask(rightEndCardImg).execute(appBigImg);

            } else if (htmlContent.length() > 0) {
                context.endCardWebView.setVisibility(View.VISIBLE);
                context.endCardWebView.loadData(htmlContent, "text/html", "utf-8");
            } else {
                if (appIconUrl.length() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    context.endCardLayout.setVisibility(View.VISIBLE);

                    ImageView leftEndCardImg = context.findViewById(R.id.sdk_reward_endcard_left_iv);
                    ImageView midEndCardImg = context.findViewById(R.id.sdk_reward_endcard_mid_iv);
                    ImageView rightEndCardImg = context.findViewById(R.id.sdk_reward_endcard_right_iv);

                    // 使用AsyncTask加载位图
                    context.new BitmapLoadTask(leftEndCardImg).execute(appIconUrl);
                    context.new BitmapLoadTask(midEndCardImg).execute(appIconUrl);
                    context.new BitmapLoadTask(rightEndCardImg).execute(appIconUrl);
                }
            }
        }
    }

    /**
     * Ties playback to the life of the TextureView's surface: the player is attached and started
     * once the surface exists, and it is paused with the timer stopped when the surface is
     * destroyed.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i("MHFullVideoActivity", "onSurfaceTextureAvailable");
            // A new Surface wraps the texture and is given to the player before start(), so
            // decoded frames have a target.
            MHFullVideoActivity.this.surface = new Surface(surface);
            VideoPlayerManager manager = VideoPlayerManager.instance;
            MediaPlayer mediaPlayer = manager.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(MHFullVideoActivity.this.surface);
            }
            MediaPlayer player = manager.mediaPlayer;
            if (player != null) {
                player.start();
            }
            // Skips the timer when the countdown is already over, for example when the end card
            // was shown before the surface came back.
            if (remainingSeconds > 0) {
                timerHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.i("MHFullVideoActivity", "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.i("MHFullVideoActivity", "onSurfaceTextureDestroyed");
            // Clearing the field makes onResume leave the timer alone until a new surface arrives.
            MHFullVideoActivity.this.surface = null;
            timerHandler.removeMessages(0);
            VideoPlayerManager manager = VideoPlayerManager.instance;
            MediaPlayer mediaPlayer = manager.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                manager.mediaPlayer.pause();
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    /**
     * Builds the screen from the intent extras and the ad data in VideoPlayerManager.instance,
     * reading duration and video size from its player; playback itself waits for the surface
     * listener registered below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MHFullVideoActivity", "onCreate");
        //获得视频横竖屏的方向
        orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        skipAfter30s = getIntent().getBooleanExtra("isSkip30s", false);
        muted = getIntent().getBooleanExtra("isMuteFlag", false);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.mh_activity_full_video_portrait);
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.mh_activity_full_video_landscape);
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        VideoPlayerManager manager = VideoPlayerManager.instance;
        // Without ad data there is nothing to show, so the activity closes before any view lookup.
        if (manager.adData == null) {
            finish();
            return;
        }
        // getDuration is in milliseconds; for example, 15600 ms gives remainingSeconds 15.
        totalDuration = manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getDuration();
        remainingSeconds = totalDuration / 1000;

        // skipTime is in milliseconds too, so anything under 1000 becomes 0, which makes the skip
        // button wait for the whole video; with isSkip30s set, a 45000 ms skip time becomes 30
        // ticks.
        skipCountdown = manager.adData.skipTime / 1000;
        if (skipCountdown == 0) {
            skipCountdown = remainingSeconds;
        }
        if (skipAfter30s) {
            if (skipCountdown > 30) {
                skipCountdown = 30;
            }
        }

        interactType = manager.adData.interact_type;

        endCardLayout = findViewById(R.id.sdk_reward_endcard_rl);
        endCardIcon = findViewById(R.id.sdk_reward_endcard_icon);
        endCardTitle = findViewById(R.id.sdk_reward_endcard_title);
        endCardDesc = findViewById(R.id.sdk_reward_endcard_desc);
        endCardAction = findViewById(R.id.sdk_reward_endcard_action);

        // Pulses the end card action button between 100% and 130% around its centre, 720 ms each
        // way, reversing without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(720);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        endCardAction.startAnimation(scaleAnimation);

        bar1Title = findViewById(R.id.sdk_reward_bar_1_title);
        bar2Layout = findViewById(R.id.sdk_reward_bar_2_ll);
        bar2Title = findViewById(R.id.sdk_reward_bar_2_title);
        bar2Desc = findViewById(R.id.sdk_reward_bar_2_desc);

        String title = manager.adData.title;
        String desc = manager.adData.description;
        // An empty title shows the description on the one-line bar, and an empty description shows
        // the title there; when both exist, the two-line bar shows both. length() requires both
        // fields to be non-null.
        if (title.length() <= 0) {
            bar1Title.setVisibility(View.VISIBLE);
            bar1Title.setText(desc);
        } else {
            if (desc.length() <= 0) {
                bar1Title.setVisibility(View.VISIBLE);
                bar1Title.setText(title);
            } else {
                bar2Layout.setVisibility(View.VISIBLE);
                bar2Title.setText(title);
                bar2Desc.setText(desc);
            }
        }

        endCardTitle.setText(title);
        endCardDesc.setText(desc);

        barIcon = findViewById(R.id.sdk_reward_bar_icon);
        // The same icon URL is fetched twice, once for the bar and once for the end card, and each
        // task rounds its own copy.
        String appIconUrl = manager.adData.icon_url;
        if (appIconUrl.length() > 0) {
            barIcon.setVisibility(View.VISIBLE);
            // 使用AsyncTask加载位图
            RoundedBitmapLoadTask task = new RoundedBitmapLoadTask(barIcon, 100);
            task.execute(appIconUrl);
            task = new RoundedBitmapLoadTask(endCardIcon, 100);
            task.execute(appIconUrl);
        }

        barLayout = findViewById(R.id.sdk_reward_bar);
        TextView barAction = findViewById(R.id.sdk_reward_bar_action);
        // The label depends on interactType; values other than 0 and 1 keep whatever text the
        // layout defines.
        if (interactType == 0) {
            barAction.setText("查看详情");
            endCardAction.setText("查看详情");
        } else if (interactType == 1) {
            barAction.setText("立即下载");
            endCardAction.setText("立即下载");
        }
        // The whole bar is clickable. endCardClickType "0" makes the icon, title, description and
        // action button clickable; any other value makes the portrait image or the landscape image
        // row clickable instead. equals is called on the field, so it must be non-null.
        barLayout.setOnClickListener(new BarClickListener(this));
        if (manager.adData.endCardClickType.equals("0")) {
            endCardIcon.setOnClickListener(new EndCardIconClickListener(this));
            endCardTitle.setOnClickListener(new EndCardTitleClickListener(this));
            endCardDesc.setOnClickListener(new EndCardDescClickListener(this));
            endCardAction.setOnClickListener(new EndCardActionClickListener(this));
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ImageView endCardImg = findViewById(R.id.sdk_reward_endcard_iv);
                endCardImg.setOnClickListener(new EndCardImageClickListener(this));
            } else {
                LinearLayout linearLayout = findViewById(R.id.sdk_reward_endcard_iv_ll);
                linearLayout.setOnClickListener(new EndCardImagesClickListener(this));
            }
        }

        //HTML代码片段
        endCardWebView = findViewById(R.id.sdk_reward_endcard_wb);

        countdownText = findViewById(R.id.sdk_reward_countdown);
        countdownText.setVisibility(View.VISIBLE);
        skipButton = findViewById(R.id.sdk_reward_skip);
        skipButton.setOnClickListener(new SkipClickListener(this));
        labelIcon = findViewById(R.id.sdk_reward_label_iv);
        endCardLabelIcon = findViewById(R.id.sdk_reward_endcard_label_iv);

        videoTexture = findViewById(R.id.sdk_texture_view);
        // Registering the listener here moves the start of playback and countdown to
        // onSurfaceTextureAvailable.
        videoTexture.setSurfaceTextureListener(surfaceListener);
        int vw = manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getVideoWidth();
        int vh = manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getVideoHeight();

        // Fits a video whose shape differs from the screen. On a landscape screen with a portrait
        // video, the view takes full height and its width follows the aspect ratio: heightPixels
        // 1080 and a 720x1280 video give 1080*720/1280 = 607 px wide.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && vw < vh) {
            //调整竖的视频屏幕
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.heightPixels;
            ViewGroup.LayoutParams layoutParams = videoTexture.getLayoutParams();
            layoutParams.width = widthPixels * (manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getVideoWidth()) / (manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getVideoHeight());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            videoTexture.setLayoutParams(layoutParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && vw > vh) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = videoTexture.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = widthPixels * vh / vw;
            videoTexture.setLayoutParams(layoutParams);
        }

        closeButton = findViewById(R.id.sdk_reward_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        muteButton = findViewById(R.id.sdk_reward_mute);
        // Selected means sound on. The mute flag below overrides this initial state: muting sets
        // volume 0 and deselects the button, otherwise volume is 1 and the button is selected.
        muteButton.setSelected(true);
        muteButton.setOnClickListener(new MuteClickListener(this));
        // 根据传入的静音参数设置音量
        if (muted) {
            if (manager.mediaPlayer != null) {
                manager.mediaPlayer.setVolume(0, 0);
            }
            muteButton.setSelected(false);
        } else {
            if (manager.mediaPlayer != null) {
                manager.mediaPlayer.setVolume(1, 1);
            }
            muteButton.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the tick chain so the countdown does not advance while hidden; remainingSeconds
        // keeps its value for the next onResume.
        timerHandler.removeMessages(0);
        VideoPlayerManager manager = VideoPlayerManager.instance;
        MediaPlayer mediaPlayer = manager.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            manager.mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer mediaPlayer = VideoPlayerManager.instance.mediaPlayer;
        if (mediaPlayer != null) {
            // The player is started even when no surface exists yet; in that case the timer is
            // left to onSurfaceTextureAvailable.
            mediaPlayer.start();
        }
        if (surface != null && remainingSeconds > 0) {
            // Removing first leaves at most one pending tick, so the countdown cannot run at
            // double speed.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(0);
        // Releasing the shared player here means a later video ad needs the manager to hold a new
        // player.
        VideoPlayerManager.instance.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key so Activity's default handling never sees it;
            // other keys pass through.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the first click action that applies: opening the deep link if an activity can handle
     * it, opening ad_url in WebViewActivity when interactType is 0, launching the installed app,
     * installing an already present APK, asking for confirmation on mobile data, or starting a
     * download on Wi-Fi.
     */
    public static void handleAdClick(MHFullVideoActivity context) {
        VideoPlayerManager manager = VideoPlayerManager.instance;
        VideoPlayerManager.VideoAdListener adListener = manager.listener;
        if (adListener != null) {
            adListener.onAdClick();
        }
        String deepLink = manager.adData.deep_link;
        // The deep link opens only when queryIntentActivities finds a handler; if none is found or
        // anything throws, control falls through to the normal click handling. The check runs
        // before setPackage, so restricting to appstore_package_name does not affect it.
        if (deepLink != null && deepLink.length() > 0) {
            // 跳转到deepLink对应的应用
            boolean isInstall = false;
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List infoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                isInstall = infoList.size() > 0;
                Log.i("MHFullVideoActivity", "isInstall: " + isInstall);
                if (isInstall) {
                    String appstorePackageName = manager.adData.appstore_package_name;
                    if (appstorePackageName != null && appstorePackageName.length() > 0) {
                        intent.setPackage(appstorePackageName);
                    }
                    context.startActivity(intent);
                    return;
                }
            } catch (Throwable e) {
                Log.e("MHFullVideoActivity", "e: " + e.toString());
            }
        }

        String clickUrl = manager.adData.ad_url;
        if (context.interactType == 0) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("click_url", manager.adData.ad_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Uri uri = Uri.parse(clickUrl);
            String fileName = null;
            String decodeUrl = Uri.decode(clickUrl);
            if (!TextUtils.isEmpty(decodeUrl)) {
                int qmi = decodeUrl.indexOf('?');
                if (qmi > 0) {
                    decodeUrl = decodeUrl.substring(0, qmi);
                }
                if (!decodeUrl.endsWith("/")) {
                    int idx = decodeUrl.lastIndexOf('/') + 1;
                    if (idx > 0) {
                        fileName = decodeUrl.substring(idx);
                    }
                }
            }
            // The package name comes from the ad data, else from the fsname query parameter up to
            // its first underscore; fsname com.example.game_3.apk gives com.example.game.
            String fsname = uri.getQueryParameter("fsname");
            String title = manager.adData.title;
            String icon = manager.adData.icon_url;
            String app_package_name = manager.adData.package_name;
            if (TextUtils.isEmpty(app_package_name)) {
                if (!TextUtils.isEmpty(fsname)) {
                    String[] sp = fsname.split("_");
                    app_package_name = sp[0];
                } else {
                    app_package_name = null;
                }
            }
            // File name priority is the fsname parameter, then package name plus .apk, then the
            // URL file name, then dl.apk. getName strips directories and .apk is appended if
            // missing, so a/b/game becomes game.apk.
            if (TextUtils.isEmpty(fsname)) {
                if (!TextUtils.isEmpty(app_package_name)) {
                    fsname = app_package_name + ".apk";
                } else if (!TextUtils.isEmpty(fileName)) {
                    fsname = fileName;
                }
            }
            if (!TextUtils.isEmpty(fsname)) {
                fsname = new File(fsname).getName();
            }
            if (TextUtils.isEmpty(fsname)) {
                fsname = "dl.apk";
            }
            if (!fsname.endsWith(".apk")) {
                fsname += ".apk";
            }
            Log.i("MHFullVideoActivity", "fsname:" + app_package_name + ",fileName = " + fsname);
            DownloadInfo info = new DownloadInfo(clickUrl, title, icon, fsname);
            // An installed app is launched directly, and nothing is installed or downloaded.
            if (!TextUtils.isEmpty(app_package_name) && AppUtil.isInstalled(context, app_package_name)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(app_package_name);
                if (intent != null) {
                    context.startActivity(intent);
                }
            } else {
                // The shared DownloadVideoUtil is created on first use, and its context is
                // overwritten with the current activity on every click.
                if (DownloadVideoUtil.instance == null) {
                    DownloadVideoUtil.instance = new DownloadVideoUtil();
                }
                DownloadVideoUtil downloadUtil = DownloadVideoUtil.instance;
                downloadUtil.context = context;
                // A file name already in FileNameCache marks a download in flight, so a repeated
                // click only shows a message; names are added after enqueueing below.
                if (DownloadVideoUtil.FileNameCache.fileNames.contains(info.fileName)) {
                    Log.d("DownloadVideoUtil", a_2.a("fileNamelist contain ").append(info.fileName).toString());
                    downloadUtil.showMessage(context.getString(R.string.mh_downloading_title) + info.title);
                    return;
                }
                // 已下载的安装包直接安装
                File file = null;
                // Looks for a finished APK first in the external cache directory, then as the
                // current download task's file if its name matches.
                Context utilContext = downloadUtil.context;
                if (utilContext != null) {
                    File externalCacheDir = utilContext.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        File cachedFile = new File(externalCacheDir, info.fileName);
                        if (cachedFile.exists()) {
                            file = cachedFile;
                        }
                    }
                }
                ApkDownloadTask existingTask = downloadUtil.downloadTask;
                if (existingTask != null && file == null) {
                    File taskFile = existingTask.getFile();
                    if (taskFile != null && taskFile.getName().equals(info.fileName)) {
                        file = taskFile;
                    }
                }
                if (file != null) {
                    // Installation is attempted only when a package name can be read from the
                    // file; otherwise control falls through to the network step.
                    String apkPackageName = downloadUtil.getApkPackageName(downloadUtil.context, file.getPath());
                    if (apkPackageName != null) {
                        Context installContext = downloadUtil.context;
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        String installPackageName = downloadUtil.getApkPackageName(downloadUtil.context, file.getPath());
                        Log.i("DownloadVideoUtil", "installApk file = " + file);
                        boolean installStarted = false;
                        if (installPackageName != null) {
                            android.support.v4.media.a_2.a("installApk = ", installPackageName, "DownloadVideoUtil");
                            if (Build.VERSION.SDK_INT > 23) {
                                installIntent.setDataAndType(FileProvider.getUriForFile(installContext,
                                        installContext.getPackageName() + ".mh.fileProvider", file),
                                        "application/vnd.android.package-archive");
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            }
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The installer starts only if some activity can handle the intent;
                            // after it starts, the package name is removed from FileNameCache and
                            // the current download task is cancelled.
                            if (installContext.getPackageManager().queryIntentActivities(installIntent, 0).size() > 0) {
                                downloadUtil.context.startActivity(installIntent);
                                DownloadVideoUtil.FileNameCache.remove(installPackageName);
                                ApkDownloadTask currentTask = downloadUtil.downloadTask;
                                if (currentTask != null) {
                                    currentTask.cancel();
                                }
                                installStarted = true;
                            }
                        }
                        // Returns only when installation started and the file name contains the
                        // APK's package name; otherwise control continues to the network step,
                        // which may start a new download.
                        if (installStarted && info.fileName.contains(apkPackageName)) {
                            DownloadVideoUtil.FileNameCache.remove(info.fileName);
                            return;
                        }
                    }
                }
                // On mobile data the download waits for confirmation in AdDialogActivity, which
                // receives the DownloadInfo; on Wi-Fi it starts at once; with neither connection
                // nothing happens.
                if (NetworkUtil.isMobileConnected(context)) {
                    // 移动网络下先弹窗确认
                    Intent intent = new Intent();
                    intent.setClass(context, AdDialogActivity.class);
                    intent.putExtra("download_info", info);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (NetworkUtil.isWifiConnected(context)) {
                    String downloadUrl = info.url;
                    String downloadTitle = info.title;
                    String downloadIcon = info.iconUrl;
                    String downloadFileName = info.fileName;
                    ApkDownloadTask currentTask = downloadUtil.downloadTask;
                    // Compares against the running task's file name with .apk added when missing,
                    // so game becomes game.apk; a click for the same file does not restart it.
                    if (currentTask != null) {
                        String taskFileName = currentTask.filenameHolder.name;
                        String expectedFileName = taskFileName != null
                                ? !taskFileName.endsWith(".apk") ? aegon.chrome.base.c_2.a(taskFileName, ".apk") : taskFileName
                                : ".apk";
                        // 同一个文件已在下载
                        if (downloadFileName.equals(expectedFileName)) {
                            return;
                        }
                    }
                    Boolean filenameFromResponse = Boolean.TRUE;
                    Log.d("DownloadVideoUtil", "creat new task for " + downloadFileName);
                    // Downloads go to the external cache directory, falling back to the internal
                    // cache; the external one is where the cached-APK check above looks.
                    File externalCacheDir = context.getExternalCacheDir();
                    Uri parentUri = Uri.fromFile(externalCacheDir == null ? context.getCacheDir() : externalCacheDir);
                    // The task takes its file name from the server response, which needs a
                    // file-scheme parent directory; any other scheme throws
                    // IllegalArgumentException.
                    if (!UriUtil.isFileScheme(parentUri)) {
                        throw new IllegalArgumentException("Uri isn't file scheme we can't let filename from response");
                    }
                    downloadUtil.downloadTask = new ApkDownloadTask(downloadUrl, parentUri, 0, 4096, 16384, 65536, 2000, true, 100, null,
                            downloadFileName, true, false, filenameFromResponse, null, null);
                    // The listener reports progress for the enqueued task in a notification. From
                    // API 26 a channel is required, so "okdownload" is created with high
                    // importance and set on the builder below.
                    DownloadVideoUtil.NotificationListener notificationListener = downloadUtil.new NotificationListener(context);
                    downloadUtil.notificationListener = notificationListener;
                    notificationListener.notificationManager = (NotificationManager) notificationListener.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationListener.title = downloadTitle;
                    notificationListener.fileName = downloadFileName;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 26) {
                        NotificationChannel channel = new NotificationChannel("okdownload", "下载", NotificationManager.IMPORTANCE_HIGH);
                        channel.enableLights(true);
                        channel.setLightColor(0xff00ff00);
                        channel.setShowBadge(true);
                        notificationListener.notificationManager.createNotificationChannel(channel);
                    }
                    notificationListener.builder = new NotificationCompat.Builder(notificationListener.context);
                    String downloadingTitle = downloadUtil.context.getString(R.string.mh_downloading_title);
                    if (downloadIcon != null) {
                        // The icon is loaded into the builder asynchronously; with no icon URL,
                        // only the small status icon is set.
                        new DownloadVideoUtil.IconLoadTask(notificationListener.builder).execute(downloadIcon);
                    }
                    notificationListener.builder.setOnlyAlertOnce(true).setOngoing(true).setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentTitle(downloadingTitle + downloadTitle)
                            .setContentText("Download a task showing on notification")
                            .setSmallIcon(R.drawable.mh_sdk_status_download);
                    if (sdkInt >= 26) {
                        notificationListener.builder.setChannelId("okdownload");
                    }
                    ApkDownloadTask newTask = downloadUtil.downloadTask;
                    // Tags the task with its URL under the task id, then starts it with the
                    // notification listener.
                    newTask.addTag(newTask.id, downloadUrl);
                    downloadUtil.downloadTask.enqueue(downloadUtil.notificationListener);
                    // Recording the file name makes later clicks hit the in-flight check above
                    // instead of creating a second task; the contains check avoids duplicate
                    // entries.
                    if (!DownloadVideoUtil.FileNameCache.fileNames.contains(downloadFileName)) {
                        DownloadVideoUtil.FileNameCache.fileNames.add(downloadFileName);
                        Log.d("DownloadVideoUtil", "save download filename = " + downloadFileName);
                    }
                }
            }
        }
    }
}
