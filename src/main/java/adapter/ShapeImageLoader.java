package adapter;

import com.google.android.material.imageview.ShapeableImageView;

import app.util2.CrashReportingCallback;
import com.pelvivel.app.cylador.core.ImageRequestBuilder;

public final class ShapeImageLoader {
   public static final void loadImage(String url, ImageRequestBuilder request, ShapeableImageView view) {
      // Same as ImageLoader.loadImage but targets a ShapeableImageView; the url reaches only the
      // callback.
      request.load(new CrashReportingCallback<>(url)).into(view);
   }
}
