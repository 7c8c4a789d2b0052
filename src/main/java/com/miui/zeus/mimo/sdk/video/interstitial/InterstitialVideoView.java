/*
 * Builds and lays out a video interstitial ad. initView inflates the base layout and wires tap
 * detection on the video and the background image. setAdInfo then creates an
 * InterstitialController, inflates a media-controller overlay and an end page chosen by the ad's
 * orientation string, sizes the ad view for the E to H styles, and fills both overlays with the
 * ad's texts and images. Taps on ad material go through setTouchClickListener, which turns a
 * short, still touch into a click; most of them reach AdClickHandler through the media controller
 * set by setInterstitialMediaController. The controller is shared state that setMute and the
 * overlay listeners act on, so setAdInfo must run before those have any effect.
 */
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import utils.CornerSide;
import utils.LogUtil;
import utils.ResourceUtil;
import utils.ViewUtil;

import display.DisplayUtil;

import device.ScreenUtil;

import ad.AdClickHandler;
import ad.AdClickListener;

import base.BaseInterstitialView;

import control.AdViewClickListener;
import control.CloseClickListener;
import control.CountDownClickListener;
import control.InterstitialController;
import control.MuteClickListener;

import material.ViewType;

import model.AdInfo;

/**
 * Holds the inflated views so the controller and the base class can reach them;
 * getTextureVideoView and getBackgroundImageView expose the two material views found in initView.
 */
public class InterstitialVideoView extends BaseInterstitialView {
    /**
     * Parent for the end-page layout inflated in setAdInfo; endPageView below ends up referring to
     * this same container.
     */
    public FrameLayout endPageContainer;
    public View endPageView;

    public TextureVideoView textureVideoView;
    public View adView;
    public FrameLayout mediaContainer;
    public ImageView backgroundImageView;

    public AdInfo adInfo;
    public Context context;

    /**
     * Empty marker type; getAdViewClickListener casts any instance given here to AdClickListener,
     * so implementations must also be of that type.
     */
    public interface InterstitialMediaController {
    }

    public InterstitialMediaController mediaController;
    /**
     * Created anew on every setAdInfo call and null until then, which makes setMute a no-op before
     * the first call.
     */
    public InterstitialController controller;

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // Inflates the base layout with this view as parent; setAdInfo later casts adView's layout
        // params to FrameLayout.LayoutParams to resize it.
        adView = ViewUtil.inflate(context, ResourceUtil.getLayoutId("mimo_interstitial_view_video_ad"), this);
        textureVideoView = (TextureVideoView) ViewUtil.findMaterial(adView, ResourceUtil.getId("mimo_interstitial_view_video"), ViewType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtil.findMaterial(adView, ResourceUtil.getId("mimo_interstitial_view_background_image"), ViewType.TYPE_PICTURE);
        mediaContainer = adView.findViewById(ResourceUtil.getId("mimo_interstitial_media_container"));
        endPageContainer = adView.findViewById(ResourceUtil.getId("mimo_intersitital_end_page_container"));
        this.context = context;


        // Both media views use the custom tap detector rather than a plain click listener, so a
        // drag or long press on the video does not count as an ad click.
        setTouchClickListener(textureVideoView, getAdViewClickListener());
        setTouchClickListener(backgroundImageView, getAdViewClickListener());
    }

    @Override
    public void setMute(boolean isMute) {
        // Before setAdInfo there is no controller and the call is ignored; the volume button is
        // selected while sound is on, the inverse of isMute.
        if (controller != null) {
            controller.videoView.setMute(isMute);
            controller.volumeButton.setSelected(!isMute);
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        Context controllerContext = getContext();
        // A fresh controller replaces any earlier one on each call, and the media controller
        // reference stored on this view is not copied onto it here.
        controller = new InterstitialController(controllerContext, this, this.adInfo);
        FrameLayout controllerParent = mediaContainer;
        // The overlay is built only when the controller has no view yet, and it is inflated into
        // mediaContainer.
        if (controller.mediaControllerView == null) {
            String controllerOrientation = this.adInfo.getOrientation();
            String controllerLayoutName;
            // Each E to H style maps to one layout shared by its horizontal and vertical forms;
            // any other value, or an empty or null one, falls back to the horizontal layout, so
            // screenVerticalC gets mimo_interstitial_media_controller_horizontal.
            if (!TextUtils.isEmpty(controllerOrientation)) {
                switch (controllerOrientation) {
                    case "screenHorizontalE":
                    case "screenVerticalE":
                        controllerLayoutName = "mimo_interstitial_media_controller_screenvertical_e";
                        break;
                    case "screenHorizontalF":
                    case "screenVerticalF":
                        controllerLayoutName = "mimo_interstitial_media_controller_screenvertical_f";
                        break;
                    case "screenHorizontalG":
                    case "screenVerticalG":
                        controllerLayoutName = "mimo_interstitial_media_controller_screenvertical_g";
                        break;
                    case "screenHorizontalH":
                    case "screenVerticalH":
                        controllerLayoutName = "mimo_interstitial_media_controller_screenvertical_h";
                        break;
                    default:
                        controllerLayoutName = "mimo_interstitial_media_controller_horizontal";
                        break;
                }
            } else {
                controllerLayoutName = "mimo_interstitial_media_controller_horizontal";
            }
            controller.mediaControllerView = ViewUtil.inflate(controllerContext, ResourceUtil.getLayoutId(controllerLayoutName), controllerParent);
            controller.imageLayout = (ViewGroup) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_ad_image_layout"), ViewType.TYPE_OTHER);
            controller.countDownTextView = (TextView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_tv_count_down"), ViewType.TYPE_COUNTDOWN);
            controller.volumeButton = controller.mediaControllerView.findViewById(ResourceUtil.getId("mimo_interstitial_iv_volume_button"));
            controller.titleTextView = (TextView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_title"), ViewType.TYPE_BRAND);
            controller.summaryTextView = (TextView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_summary"), ViewType.TYPE_SUMMARY);
            controller.dspTextView = (TextView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_dsp"), ViewType.TYPE_ADMARK);
            controller.downloadButton = (TextView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_download_btn"), ViewType.TYPE_BUTTON);
            controller.iconImageView = (ImageView) ViewUtil.findMaterial(controller.mediaControllerView, ResourceUtil.getId("mimo_interstitial_icon"), ViewType.TYPE_ICON);
            controller.closeImageView = controller.mediaControllerView.findViewById(ResourceUtil.getId("mimo_interstitial_close_img"));
            // Volume, countdown and close are wired without null checks, so each chosen layout
            // must contain those three views; the remaining material views are optional and
            // checked for null.
            controller.volumeButton.setOnClickListener(new MuteClickListener(controller));
            controller.countDownTextView.setOnClickListener(new CountDownClickListener(controller));
            controller.closeImageView.setOnClickListener(new CloseClickListener(controller));
            // The controller itself receives the video view's playback callbacks.
            controller.videoView.setOnVideoAdListener(controller);
            if (controller.imageLayout != null) {
                controller.imageLayout.setOnClickListener(new AdViewClickListener(controller));
            }
            if (controller.titleTextView != null) {
                controller.titleTextView.setOnClickListener(new AdViewClickListener(controller));
            }
            if (controller.summaryTextView != null) {
                controller.summaryTextView.setOnClickListener(new AdViewClickListener(controller));
            }
            if (controller.dspTextView != null) {
                controller.dspTextView.setOnClickListener(new AdViewClickListener(controller));
            }
            if (controller.downloadButton != null) {
                controller.downloadButton.setOnClickListener(new AdViewClickListener(controller));
            }
            if (controller.iconImageView != null) {
                controller.iconImageView.setOnClickListener(new AdViewClickListener(controller));
            }
        }
        // Margins are twice a dp value, one per side; they stay 0 for any orientation outside the
        // E to H styles, which leaves the ad view's size untouched.
        int widthMargin = 0;
        int heightMargin = 0;
        int remainScreenWidth, remainScreenHeight;
        String interstitialOrientation = adInfo.getOrientation();
        if (!TextUtils.isEmpty(interstitialOrientation)) {
            switch (interstitialOrientation) {
                case "screenVerticalE":
                case "screenVerticalF":
                    widthMargin = 2 * DisplayUtil.dp2px(context, 10);
                    heightMargin = 2 * DisplayUtil.dp2px(context, 295);
                    break;
                case "screenVerticalG":
                case "screenVerticalH":
                    widthMargin = 2 * DisplayUtil.dp2px(context, 60);
                    heightMargin = 2 * DisplayUtil.dp2px(context, 190);
                    break;
                case "screenHorizontalE":
                case "screenHorizontalF":
                    widthMargin = 2 * DisplayUtil.dp2px(context, 177);
                    heightMargin = 2 * DisplayUtil.dp2px(context, 60);
                    break;
                case "screenHorizontalG":
                case "screenHorizontalH":
                    widthMargin = 2 * DisplayUtil.dp2px(context, 270);
                    heightMargin = 2 * DisplayUtil.dp2px(context, 12);
                    break;
                default:
                    break;
            }
        }
        // Reached only for the eight E to H styles, so interstitialOrientation is non-empty in the
        // switches below.
        if (widthMargin != 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            // For horizontal styles the screen height serves as the available width and the screen
            // width as the available height, the reverse of vertical styles.
            switch (interstitialOrientation) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenHorizontalG":
                case "screenHorizontalH":
                    remainScreenWidth = ScreenUtil.getScreenHeight(context);
                    break;
                default:
                    remainScreenWidth = ScreenUtil.getScreenWidth(context);
                    break;
            }
            // Subtracts both side margins, and the height gets the same treatment next; either
            // result may be small or negative before the floors below apply.
            remainScreenWidth -= widthMargin;

            //根据横竖屏计算屏幕可用高度
            switch (interstitialOrientation) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenHorizontalG":
                case "screenHorizontalH":
                    remainScreenHeight = ScreenUtil.getScreenWidth(context);
                    break;
                default:
                    remainScreenHeight = ScreenUtil.getScreenHeight(context);
                    break;
            }
            remainScreenHeight -= heightMargin;

            //根据横竖屏和可用高度计算控件大小
            switch (interstitialOrientation) {
                case "screenHorizontalE":
                case "screenHorizontalF":
                case "screenVerticalE":
                case "screenVerticalF":
                    // E and F styles fix the width with a floor of 650 px and derive a 16:9
                    // height; for a 1080 px wide screen where dp2px(10) is 30, screenVerticalE
                    // gives 1080 - 60 = 1020, so the height is 1020 * 9 / 16 = 573 after integer
                    // division.
                    remainScreenWidth = remainScreenWidth > 650 ? remainScreenWidth : 650;
                    remainScreenHeight = remainScreenWidth * 9 / 16;
                    break;
                case "screenHorizontalG":
                case "screenHorizontalH":
                    // Horizontal G and H fix the height with a 650 px floor and derive a 9:16
                    // width, so a remaining height of 400 is raised to 650 and the width becomes
                    // 650 * 9 / 16 = 365.
                    remainScreenHeight = remainScreenHeight > 650 ? remainScreenHeight : 650;
                    remainScreenWidth = remainScreenHeight * 9 / 16;
                    break;
                default:
                    // Vertical G and H land here with a 1000 px floor; a remaining height of 1200
                    // gives a width of 1200 * 9 / 16 = 675.
                    remainScreenHeight = remainScreenHeight > 1000 ? remainScreenHeight : 1000;
                    remainScreenWidth = remainScreenHeight * 9 / 16;
                    break;
            }

            StringBuilder builder = new StringBuilder();
            LogUtil.log("InterstitialVideoView", builder.append("widthMargin=").append(widthMargin).append(", heightMargin=").append(heightMargin)
                    .append(",width=").append(remainScreenWidth).append(",height=").append(remainScreenHeight).toString());

            layoutParams.width = remainScreenWidth;
            layoutParams.height = remainScreenHeight;
            adView.setLayoutParams(layoutParams);
        }
        // The base class receives the ad after the resize; the overlay's title, summary, button
        // and ad-mark texts are then filled from the same AdInfo.
        super.setAdInfo(adInfo);
        controller.titleTextView.setText(adInfo.getTitle());
        controller.summaryTextView.setText(adInfo.getSummary());
        controller.downloadButton.setText(adInfo.getButtonText());
        controller.dspTextView.setText(adInfo.getDsp());
        ViewUtil.decorateButton(controller.downloadButton);
        String iconPath = adInfo.iconPath;
        // Decodes the icon only when a path is present and the overlay has an icon view; a failed
        // decode yields null and leaves the view unchanged.
        Bitmap iconBitmap = TextUtils.isEmpty(iconPath) || controller.iconImageView == null ? null : BitmapFactory.decodeFile(iconPath, DisplayUtil.getDecodeOptions());
        if (iconBitmap != null) {
            // Rounds the icon: an anti-aliased rounded rectangle with a 30 dp corner radius is
            // drawn first, and SRC_IN then keeps the icon's pixels only where that shape was
            // painted, so the corners become transparent.
            int radius = DisplayUtil.dp2px(controller.context, 30);
            int width = iconBitmap.getWidth();
            int height = iconBitmap.getHeight();
            Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, width, height);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(iconBitmap, null, rect, paint);
            //裁掉一侧的圆角，只保留另一侧
            switch (CornerSide.values()[4]) {
                case LEFT:
                    roundBitmap = Bitmap.createBitmap(roundBitmap, 0, 0, width - radius, height);
                    break;
                case RIGHT:
                    roundBitmap = Bitmap.createBitmap(roundBitmap, width - radius, 0, width - radius, height);
                    break;
                case TOP:
                    roundBitmap = Bitmap.createBitmap(roundBitmap, 0, 0, width, height - radius);
                    break;
                case BOTTOM:
                    roundBitmap = Bitmap.createBitmap(roundBitmap, 0, height - radius, width, height - radius);
                    break;
                default:
                    break;
            }
            controller.iconImageView.setImageBitmap(roundBitmap);
        }

        ViewGroup endPageParent = endPageContainer;
        String orientation = this.adInfo.getOrientation();
        int endPageLayoutID;
        // Only screenVerticalC and screenVerticalD use the portrait end page; every other value,
        // including the E to H styles and an empty one, uses the landscape layout.
        if (!TextUtils.isEmpty(orientation)) {
            switch (orientation) {
                case "screenVerticalC":
                case "screenVerticalD":
                    endPageLayoutID = ResourceUtil.getLayoutId("mimo_interstitial_end_page_portrait");
                    break;
                default:
                    endPageLayoutID = ResourceUtil.getLayoutId("mimo_interstitial_end_page_landscape");
                    break;
            }
        } else {
            endPageLayoutID = ResourceUtil.getLayoutId("mimo_interstitial_end_page_landscape");
        }
        // With attachToRoot set to true, inflate returns the parent, so endPageView is
        // endPageContainer itself and the lookups below search its whole subtree.
        endPageView = LayoutInflater.from(endPageParent.getContext()).inflate(endPageLayoutID, endPageParent, true);

        ImageView closeIV = endPageView.findViewById(ResourceUtil.getId("mimo_interstitial_close_img"));
        ImageView mainPicImageView = (ImageView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_ad_main_pic"), ViewType.TYPE_PICTURE);
        ImageView iconImageView = (ImageView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_icon"), ViewType.TYPE_ICON);
        TextView brandTextView = (TextView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_title"), ViewType.TYPE_BRAND);
        TextView summaryTextView = (TextView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_summary"), ViewType.TYPE_SUMMARY);
        TextView buttonTextView = (TextView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_button"), ViewType.TYPE_BUTTON);
        TextView adMarkTextView = (TextView) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_dsp"), ViewType.TYPE_ADMARK);
        ViewGroup container = (ViewGroup) ViewUtil.findMaterial(endPageView, ResourceUtil.getId("mimo_interstitial_end_bg"), ViewType.TYPE_OTHER);

        Bitmap bmpMainPic, bmpIcon;
        // Each end-page view is optional and skipped when absent, and setTouchClickListener
        // ignores null views too; a path that fails to decode sets a null bitmap, which clears the
        // image.
        if (mainPicImageView != null) {
            bmpMainPic = BitmapFactory.decodeFile(this.adInfo.mainPicPath, DisplayUtil.getDecodeOptions());
            mainPicImageView.setImageBitmap(bmpMainPic);
        }
        if (iconImageView != null) {
            bmpIcon = BitmapFactory.decodeFile(this.adInfo.iconPath, DisplayUtil.getDecodeOptions());
            iconImageView.setImageBitmap(bmpIcon);
        }
        if (brandTextView != null) {
            brandTextView.setText(this.adInfo.getTitle());
        }
        if (summaryTextView != null) {
            summaryTextView.setText(this.adInfo.getSummary());
        }
        if (buttonTextView != null) {
            buttonTextView.setText(this.adInfo.getButtonText());
            ViewUtil.decorateButton(buttonTextView);
        }
        if (adMarkTextView != null) {
            adMarkTextView.setText(this.adInfo.getDsp());
        }
        // Only the close image gets its own listener; every other end-page view, including the
        // background container, counts as an ad click.
        setTouchClickListener(closeIV, new EndPageCloseClickListener(this));
        setTouchClickListener(mainPicImageView, getAdViewClickListener());
        setTouchClickListener(iconImageView, getAdViewClickListener());
        setTouchClickListener(brandTextView, getAdViewClickListener());
        setTouchClickListener(summaryTextView, getAdViewClickListener());
        setTouchClickListener(buttonTextView, getAdViewClickListener());
        setTouchClickListener(adMarkTextView, getAdViewClickListener());
        setTouchClickListener(container, getAdViewClickListener());

    }

    /**
     * Stores the media controller for getAdViewClickListener and forwards it only to a controller
     * that already exists; a controller created by a later setAdInfo call is not updated here.
     */
    public void setInterstitialMediaController(InterstitialMediaController mediaController) {
        this.mediaController = mediaController;
        if (controller != null) {
            controller.mediaController = mediaController;
        }
    }

    /**
     * Each call returns a new lambda that reads mediaController at click time, so listeners wired
     * before setInterstitialMediaController start working once it is set; with none set, clicks do
     * nothing.
     */
    private View.OnClickListener getAdViewClickListener() {
        return v -> {
            if (mediaController != null) {
                // The media controller must also be an AdClickListener, or this cast throws
                // ClassCastException; the click is handled with the context held by that
                // listener's controller and the tapped view.
                AdClickHandler.handleClick(((AdClickListener) mediaController).controller.context, v);
            }
        };
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    /**
     * A null view is ignored, which lets callers pass optional views found by lookups without
     * checking them.
     */
    public final void setTouchClickListener(final View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // Replaces any touch listener already on the view; each view gets its own listener
        // instance with its own down position and time.
        view.setOnTouchListener(new View.OnTouchListener() {
            public float downX;
            public float downY;
            public long downTime;
            public int touchSlop = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // touchSlop starts at -1 as an unset mark and is read from the view's context on
                // the first event.
                if (touchSlop < 0) {
                    touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates are used, so movement of the view itself during the
                    // gesture does not change the measured distance.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = Math.abs(event.getRawX() - downX);
                    float y = Math.abs(event.getRawY() - downY);
                    float timeSpan = Math.abs(System.currentTimeMillis() - downTime);
                    // A click needs movement below the slop on both axes and a press shorter than
                    // the tap timeout; with a 24 px slop, a 10 px move lasting 80 ms fires if 80
                    // ms is under the timeout, while a 30 px drag or a long press does not. A
                    // cancelled gesture never fires.
                    if (x < touchSlop && y < touchSlop && timeSpan < ViewConfiguration.getTapTimeout()) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }

                }
                // Every event is consumed, so the view's own onTouchEvent and any plain
                // OnClickListener on it never run; clicks come only from this detector.
                return true;
            }
        });
    }

}
