// Stand-in for the AlbumCameraRecorder library (its imageedit module; not served by any registry): only the members this app calls.
package com.zhongjh.imageedit;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that edits a captured image. The app only names this class (casts, type
 * checks, intents); the screen itself is not part of this stand-in, so it closes at once with RESULT_CANCELED.
 */
public class ImageEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
