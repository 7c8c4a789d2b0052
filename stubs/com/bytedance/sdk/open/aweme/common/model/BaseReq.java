// Stand-in for the Douyin open SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.open.aweme.common.model;

/** A request that the Douyin app sends to this app. */
public class BaseReq {
}
