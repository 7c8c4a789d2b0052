// Stand-in for the Douyin open SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;

/**
 * Without the SDK, sharing goes through the system share sheet addressed to the Douyin app: the
 * request's media (content URIs or file paths) are sent with ACTION_SEND / ACTION_SEND_MULTIPLE.
 * The Douyin app's answer comes back as an intent with the extras below, read by handleIntent.
 */
public final class DouYinOpenApiFactory {

    /** Extras of an answer intent: the kind of request answered (int), its error code (int) and message. */
    public static final String EXTRA_TYPE = "douyin_resp_type";
    public static final String EXTRA_ERROR_CODE = "douyin_resp_error_code";
    public static final String EXTRA_ERROR_MSG = "douyin_resp_error_msg";

    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private DouYinOpenApiFactory() {
    }

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isAppSupportShare() {
                return isAppInstalled();
            }

            @Override
            public boolean share(Share.Request request) {
                if (request == null || request.mMediaContent == null) {
                    return false;
                }
                MediaContent.IMediaObject media = request.mMediaContent.mMediaObject;
                ArrayList<String> paths;
                String type;
                if (media instanceof VideoObject) {
                    paths = ((VideoObject) media).mVideoPaths;
                    type = "video/*";
                } else if (media instanceof ImageObject) {
                    paths = ((ImageObject) media).mImagePaths;
                    type = "image/*";
                } else {
                    return false;
                }
                if (paths == null || paths.isEmpty()) {
                    return false;
                }
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : paths) {
                    uris.add(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
                }
                Intent intent;
                if (uris.size() == 1) {
                    intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
                } else {
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                intent.setType(type);
                intent.setPackage(DOUYIN_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE) || !intent.hasExtra(EXTRA_ERROR_CODE)) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0),
                        intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_ERROR_MSG)));
                return true;
            }
        };
    }
}
