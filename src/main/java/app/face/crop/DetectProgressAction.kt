/*
 * Passes an integer progress value to the activity's detect dialog, but only while that dialog's
 * fragment is present.
 */
package app.face.crop

import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity

class DetectProgressAction(private val activity: VideoDetectActivity) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // If no fragment is registered under tag_detect_loading, the progress value is dropped.
        if (activity.supportFragmentManager.findFragmentByTag("tag_detect_loading") != null) {
            activity.detectDialog.showProgress(p1)
        }
    }
}
