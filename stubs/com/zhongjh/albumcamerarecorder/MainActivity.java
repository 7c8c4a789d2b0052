// Stand-in for the AlbumCameraRecorder library (not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder;

import android.app.Activity;
import android.os.Bundle;

/**
 * Host screen of the album / camera / recorder. The app only names this class (casts, type
 * checks, intents); the screen itself is not part of this stand-in, so it closes at once with RESULT_CANCELED.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
