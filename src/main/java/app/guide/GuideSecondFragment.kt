package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DualAnimationBinding
import app.ui.base.LazyLoadFragment
import analytics.EventReporter
import com.galberio.cylador.video.cutout.R

/**
 * Guide page with two animations, reporting new_splash_4 although it is the second page.
 */
class GuideSecondFragment : LazyLoadFragment() {

    private lateinit var binding: DualAnimationBinding

    private var animationStarted = false

    private var reported = false

    override fun onResumeUpdate() {
        if (!reported) {
            reported = true
            EventReporter.reportMemberShow("new_splash_4")
        }
        // Both animations start once, on the first resume where animationOne's d() is false;
        // animationStarted blocks restarts.
        if (!binding.animationOne.d() && !animationStarted) {
            animationStarted = true
            binding.animationOne.f()
            binding.animationTwo.f()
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
        super.onDestroyView()
        // animationTwo is torn down only when animationOne's d() is true; its own state is not
        // checked.
        if (binding.animationOne.d()) {
            binding.animationOne.a()
            binding.animationTwo.a()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
