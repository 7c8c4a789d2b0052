// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that previews a recorded video. The app only names this class (casts, type
 * checks, intents); the screen itself is not part of this stand-in, so it closes at once with RESULT_CANCELED.
 */
public class PreviewVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
