// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class SingleVideoClip {
    private SingleVideoClip() {
    }

    public static class Req extends BaseReq {
        private PostShareMediaInfo mediaInfo;

        public PostShareMediaInfo getMediaInfo() {
            return mediaInfo;
        }

        public void setMediaInfo(PostShareMediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }
    }
}
