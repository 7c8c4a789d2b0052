package app.config;

import android.widget.ImageView;

import app.util2.CrashReportingCallback;
import com.pelvivel.app.cylador.core.ImageRequestBuilder;

public final class ImageLoader {
   public static final void loadImage(String url, ImageRequestBuilder request, ImageView view) {
      // The url is handed to CrashReportingCallback, which is what load receives.
      request.load(new CrashReportingCallback<>(url)).into(view);
   }
}
