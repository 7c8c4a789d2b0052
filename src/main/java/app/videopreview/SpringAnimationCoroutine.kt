/*
 * Suspending routine on the activity that slides each bubble text view along X with a
 * non-bouncing, medium-stiffness spring. It starts after 400 ms and staggers the views 100 ms
 * apart.
 */
package app.videopreview

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import app.util2.AppUtils
import kotlinx.coroutines.delay

internal suspend fun VideoManagerActivity.springAnimationCoroutine() {
    delay(400L)
    bubbleTextViews.forEachIndexed forEach@{ index, it ->

        val springAnimation: SpringAnimation = SpringAnimation(
            it,
            DynamicAnimation.TRANSLATION_X,
            -(AppUtils.getDimenPixels(R.dimen.dp_166) - AppUtils.getDimenPixels(R.dimen.dp_25) * index * 2).toFloat()
        ).apply {
            // The target X is -(dp_166 - 2 × index × dp_25). Index 0 goes to -dp_166 and index 1
            // to -(dp_166 - 2·dp_25), so later views travel less.
            setSpring(SpringForce(-(AppUtils.getDimenPixels(R.dimen.dp_166) - AppUtils.getDimenPixels(R.dimen.dp_25) * index * 2).toFloat()).apply {
                setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                setStiffness(SpringForce.STIFFNESS_MEDIUM)
            })
        }
        springAnimation.start()

        // This pause between starts creates the stagger.
        delay(100L)
    }
}
