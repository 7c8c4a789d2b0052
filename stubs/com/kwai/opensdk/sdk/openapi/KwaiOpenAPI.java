// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SinglePicturePublish;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The handle the app keeps (CylaDorApp.kwaiOpenApi) to share to Kuaishou. Without the SDK, sendReq
 * hands the request's media to the first installed app of its platform list ("kwai_app" is
 * com.smile.gifmaker, "nebula_app" com.kuaishou.nebula) with ACTION_SEND / ACTION_SEND_MULTIPLE,
 * the request's transaction in EXTRA_TRANSACTION.
 */
public class KwaiOpenAPI {
    public static final String EXTRA_TRANSACTION = "kwai_transaction";

    private final String sessionId = java.util.UUID.randomUUID().toString();

    public KwaiOpenAPI(Context context) {
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    /** False when the request holds no media or none of its apps is installed. */
    public boolean sendReq(BaseReq req, Activity activity) {
        PostShareMediaInfo media = null;
        String type = null;
        if (req instanceof SingleVideoClip.Req) {
            media = ((SingleVideoClip.Req) req).getMediaInfo();
            type = "video/*";
        } else if (req instanceof SinglePicturePublish.Req) {
            media = ((SinglePicturePublish.Req) req).getMediaInfo();
            type = "image/*";
        }
        if (media == null || media.mMultiMediaAssets == null || media.mMultiMediaAssets.isEmpty()
                || req.getPlatformArray() == null) {
            return false;
        }
        String target = null;
        for (String platform : req.getPlatformArray()) {
            String pkg = "kwai_app".equals(platform) ? "com.smile.gifmaker"
                    : "nebula_app".equals(platform) ? "com.kuaishou.nebula" : null;
            if (pkg != null && AppPackageUtil.isAppPackageInstalled(activity, pkg)) {
                target = pkg;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String asset : media.mMultiMediaAssets) {
            uris.add(asset.contains("://") ? Uri.parse(asset) : Uri.fromFile(new File(asset)));
        }
        Intent intent = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType(type).setPackage(target).putExtra(EXTRA_TRANSACTION, req.getTransaction())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
