// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.preview;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that previews the selected album items. The app only names this class (casts, type
 * checks, intents); the screen itself is not part of this stand-in, so it closes at once with RESULT_CANCELED.
 */
public class SelectedPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
