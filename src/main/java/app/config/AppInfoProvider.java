package app.config;

import com.pelvivel.app.cylador.CylaDorApp;

import alipay.sign.AppUtils;
import appinfo.AppInfo;

public final class AppInfoProvider implements AppInfo {
   public final CylaDorApp app;

   public AppInfoProvider(CylaDorApp app) {
      this.app = app;
   }

   @Override
   public String getChannelId() {
      return AppUtils.getChannel(this.app);
   }

   @Override
   public String getUserId() {
      // No user or device id is supplied, so callers get null here rather than the empty string
      // getExtraInfo returns.
      return null;
   }

   @Override
   public String getDeviceId() {
      return null;
   }

   @Override
   public String getExtraInfo() {
      return "";
   }
}
