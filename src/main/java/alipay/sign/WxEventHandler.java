/*
 * Contract for routing a WeChat intent to an IWXAPIEventHandler and for receiving the resulting
 * BaseResp.
 */
package alipay.sign;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface WxEventHandler {
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
    void onResp(BaseResp resp);
}
