package adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;

import app.util2.CrashReportingCallback;

public final class ShapeImageLoader {
   public static final void loadImage(String url, RequestBuilder<Drawable> request, ShapeableImageView view) {
      // Same as ImageLoader.loadImage but targets a ShapeableImageView; the url reaches only the
      // callback.
      request.listener(new CrashReportingCallback<Drawable>(url)).into(view);
   }
}
