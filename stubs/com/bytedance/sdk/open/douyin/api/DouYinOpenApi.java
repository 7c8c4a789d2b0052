// Stand-in for the Douyin open SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    /** Whether the Douyin app is installed. */
    boolean isAppInstalled();

    /** Whether the installed Douyin app accepts share requests. */
    boolean isAppSupportShare();

    /** Hands the request's media to Douyin; false when it could not be sent. */
    boolean share(Share.Request request);

    /** Hands the answer that the Douyin app sent back in the intent to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
