package app.config;

import android.widget.ImageView;

import com.pelvivel.app.cylador.core.ImageRequestBuilder;

public final class ImageLoader {
   public static final void loadImage(String url, ImageRequestBuilder request, ImageView view) {
      // The url is handed to CrashReportingCallback, which listens to the load.
      app.prefs.ImageLoader.loadImage(url, request, view);
   }
}
