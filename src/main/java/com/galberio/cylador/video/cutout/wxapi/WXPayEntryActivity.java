/*
 * Receives WeChat Pay results through the shared wxApi handler, which calls onResp here for the
 * first launch intent and for any later one. A pay response becomes a PaySuccessEvent or
 * PayFailEvent post, with a toast for error and cancel, and the activity then finishes.
 */
package com.galberio.cylador.video.cutout.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvivel.app.cylador.CylaDorApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util2.AppUtils;
import event.PayFailEvent;
import event.PaySuccessEvent;


public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CylaDorApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        CylaDorApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信支付回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        PayResp resp = (PayResp) baseResp;
        String orderId = resp.extData;

        // Responses of any other type skip both the event posts and finish, leaving the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 is success, -1 a general error and -2 a user cancel. Any other code posts no event
            // but still reaches finish.
            switch (resp.errCode) {
                case 0:
                    AppUtils.INSTANCE.postEvent(new PaySuccessEvent());
                    break;
                case -1:
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    AppUtils.INSTANCE.postEvent(new PayFailEvent());
                    break;
                case -2:
                    AppUtils.INSTANCE.postEvent(new PayFailEvent());
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        }
    }
}
