// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.kwai.opensdk.sdk.model.base.BaseReq;

import java.util.UUID;

/**
 * The handle the app keeps (CylaDorApp.kwaiOpenApi) to share to Kuaishou. Sharing is not
 * available here: sendReq sends nothing and returns false.
 */
public class KwaiOpenAPI {
    private final String sessionId = UUID.randomUUID().toString();

    public KwaiOpenAPI(Context context) {
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public boolean sendReq(BaseReq req, Activity activity) {
        return false;
    }
}
