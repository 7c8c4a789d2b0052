// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
}
