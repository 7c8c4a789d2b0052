/*
 * Glide request listener that reports every failed load to Bugly's crash reporter as a caught
 * exception labelled with the url given at construction. Both callbacks return false, so Glide
 * carries on with its normal handling: error placeholders on failure and setting the resource on
 * success.
 */
package app.util2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReportingCallback<T> implements RequestListener<T> {
   /**
    * The url is typed Object and only used in string concatenation, so any model, including null,
    * prints without error.
    */
   public final Object url;

   public CrashReportingCallback(Object url) {
      this.url = url;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<T> target, boolean isFirstResource) {
      // A null exception still posts a report, with "message: null" in the text.
      CrashReport.postCatchedException(new Exception("url: " + this.url + ", message: " + (exception == null ? null : exception.getMessage())));
      return false;
   }

   @Override
   public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }
}
