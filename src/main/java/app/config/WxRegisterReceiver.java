package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvivel.app.cylador.CylaDorApp;

public final class WxRegisterReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      CylaDorApp app = CylaDorApp.placeholder;
      // Runs for every broadcast this receiver gets, without reading the intent.
      CylaDorApp.getWxApi().registerApp("YOUR_WECHAT_APP_ID");
   }
}
