/*
 * Image engine for the picture selector library that loads folder covers, grid cells and previews
 * with Glide. Folder, grid and plain preview loads go through ImageLoader, so they use
 * AppRequestManager and its ImageRequestBuilder. The long-image preview uses Glide.with directly
 * with its own ImageViewTarget. getInstance hands out one shared instance.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galberio.cylador.video.cutout.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 *
 * Description：Glide加载图片引擎
 */
public class GlideImageLoader implements ImageEngine {
    public static GlideImageLoader instance = null;
    /**
     * Creates the shared instance on first use. The second null check inside the lock stops a
     * thread that waited on the lock from replacing the instance another thread has just made.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
    /**
     * Album folder cover: cropped to 180x180 with rounded corners, decoded at half size.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped square.
        // sizeMultiplier 0.5 applied to the 180x180 override requests 90x90 pixels.
        ImageLoader.with(context).asDrawable().load(url)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .override(180, 180)
                .sizeMultiplier(0.5F)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Has no size, placeholder or transform, so Glide sizes the image from the ImageView
        // itself.
        ImageLoader.with(context)
                .asDrawable()
                .load(url)
                .into(imageView);
    }

    /**
     * Shows the bitmap in exactly one of view and longView. The callback shows its loading state
     * when the load starts and hides it when the bitmap or the failure arrives.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view, SubsamplingScaleImageView longView, OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(view) {
            @Override
            protected void setResource(@Nullable Bitmap bitmap) {
                // Hides the indicator before the null check, so even a null resource ends the
                // loading state. A null bitmap then leaves both views unchanged.
                if (null != callback) {
                    callback.onHideLoading();
                }

                if (null == bitmap) return;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // An image counts as long when it is taller than three times its width. A
                // 1080x4000 image gives 4000 > 3240 and goes to longView; a 1080x3000 image gives
                // 3000 > 3240, which is false, so it goes to view. Zero or negative sizes never
                // count as long.
                boolean eqLongImage = width > 0 && height > 0 && height > width * 3;

                longView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                view.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                if (eqLongImage) {
                    longView.setQuickScaleEnabled(true);
                    longView.setZoomEnabled(true);
                    longView.setDoubleTapZoomDuration(100);
                    longView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longView.setDoubleTapZoomDpi(2);
                    // The zoom settings above are applied before setImage, and the image starts
                    // from a fixed ImageViewState centred at (0,0).
                    longView.setImage(ImageSource.cachedBitmap(bitmap),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                // Calls super first so the target still shows the error drawable, then clears the
                // indicator that onLoadStarted turned on.
                super.onLoadFailed(drawable);
                if (null != callback) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable drawable) {
                super.onLoadStarted(drawable);
                if (null != callback) {
                    callback.onShowLoading();
                }
            }
        });
    }


    /**
     * Grid cell: cropped to 200x200, decoded at half size.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The 200x200 override halved by sizeMultiplier 0.5 requests 100x100 pixels, which
        // centerCrop then fills.
        ImageLoader.with(context).asDrawable().load(url)
                .override(200, 200)
                .centerCrop()
                .sizeMultiplier(0.5F)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
