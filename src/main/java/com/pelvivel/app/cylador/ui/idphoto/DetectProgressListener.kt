/*
 * Forwards each progress value to the activity's loading dialog only while the fragment manager
 * holds a "tag_detect_loading" fragment.
 */
package com.pelvivel.app.cylador.ui.idphoto

class DetectProgressListener(private val activity: IdDealActivity) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        val fm = activity.supportFragmentManager
        val loadingFragment = fm.findFragmentByTag("tag_detect_loading")
        if (loadingFragment != null) {
            activity.loadingDialog?.showProgress(progress)
        }
    }
}
