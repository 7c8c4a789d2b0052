// Stand-in for the Douyin open SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {
    /** A request to publish media in Douyin. */
    public static class Request {
        public MediaContent mMediaContent;
    }
}
