/*
 * Wraps a VideoManagerActivity as an Int callback, and invoking it ignores the argument and only
 * checks that the activity reference is non-null.
 */
package app.videopreview

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects

class ManagerActivityLambda(val activity: VideoManagerActivity) : (Int)->Unit {
    override fun invoke(p1: Int) {
        Objects.requireNonNull(activity)
    }
}
