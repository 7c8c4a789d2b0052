package app.config;

import alipay.sign.ResultListener;
import contact.ContactConfig;
import contact.ContactSync;
import coroutines.CoroutineLauncher;
import od.PaySuccessData;

public final class ConsentListener implements ResultListener {
   @Override
   public void onResult(boolean success, PaySuccessData data) {
      // Both arguments are ignored, so contact sync is launched on every result, success or
      // failure.
      CoroutineLauncher.launch(ContactConfig.scope, null, 0, new ContactSync(null), 3, null);
   }
}
