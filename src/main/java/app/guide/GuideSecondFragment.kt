/*
 * Shows two Lottie animations on a guide page and reports new_splash_4 the first time
 * onResumeUpdate runs. The binding is set in onCreateView and read by onResumeUpdate and
 * onDestroyView, so neither may run before the view is inflated. The two animations start together
 * once per fragment instance and are cancelled together when the view is destroyed.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DualAnimationBinding
import app.ui.base.LazyLoadFragment
import analytics.EventReporter
import com.galberio.cylador.video.cutout.R

class GuideSecondFragment : LazyLoadFragment() {

    private lateinit var binding: DualAnimationBinding

    /**
     * Stays true for the fragment's life, even after onDestroyView cancels the animations, so a
     * recreated view does not start them again.
     */
    private var animationStarted = false

    private var reported = false

    override fun onResumeUpdate() {
        if (!reported) {
            reported = true
            EventReporter.reportMemberShow("new_splash_4")
        }
        // Both animations start once, on the first resume where animationOne is not animating;
        // animationStarted blocks restarts.
        if (!binding.lottieAnimationViewFirst.isAnimating && !animationStarted) {
            animationStarted = true
            binding.lottieAnimationViewFirst.playAnimation()
            binding.lottieAnimationViewSecond.playAnimation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view = inflater.inflate(R.layout.fragment_guide_second, container, false)
        view.also { binding = DualAnimationBinding.bind(it) }
        return view
    }

    override fun onDestroyView() {
        // The binding is still readable after super because it is never cleared.
        super.onDestroyView()
        // animationTwo is torn down only when animationOne is animating; its own state is not
        // checked.
        if (binding.lottieAnimationViewFirst.isAnimating) {
            binding.lottieAnimationViewFirst.cancelAnimation()
            binding.lottieAnimationViewSecond.cancelAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
