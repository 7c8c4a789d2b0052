package app.util2;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReportingCallback<T> implements o2.g_2<T> {
   public final Object url;

   public CrashReportingCallback(Object url) {
      this.url = url;
   }

   @Override
   public boolean f(y1.r_2 exception, Object model, p2.h_2<T> target, boolean isFirstResource) {
      // Only the message text is forwarded, with the url prepended. A null message shows as
      // "null".
      CrashReport.postCatchedException(new Exception("url: " + this.url + ", message: " + exception.getMessage()));
      // Returning false leaves the failure unconsumed here.
      return false;
   }

   @Override
   public boolean d(T resource, Object model, p2.h_2<T> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
      return false;
   }
}
