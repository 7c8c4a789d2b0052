/*
 * Receives WeChat SDK callbacks for login and share. Each launch intent, and each later one, is
 * handed to the shared wxApi handler, which calls onResp on this activity. A successful auth
 * response's code is posted as a WxLoginEvent for listeners elsewhere. A denied or cancelled
 * request shows a toast, and most outcomes then close the activity.
 */
package com.galberio.cylador.video.cutout.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelvivel.app.cylador.CylaDorApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import event.WxLoginEvent;

import app.util2.AppUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CylaDorApp.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this instance is reused
        // rather than recreated.
        setIntent(intent);
        CylaDorApp.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 微信登录、分享的结果回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Denied and cancelled requests share one branch, ERR_OK is split by request type, and any
        // other error code just closes the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "取消登陆", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // An ERR_OK response whose type is neither auth nor send-to-WeChat matches no
                // inner case, so finish is not called and the activity stays open.
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //拿到了微信返回的code,通过事件发出去
                        String code = ((SendAuth.Resp) baseResp).code;

                        AppUtils.postEvent(new WxLoginEvent(code));
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享结果
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }
}
