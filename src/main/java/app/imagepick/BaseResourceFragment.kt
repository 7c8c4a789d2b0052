package app.imagepick

import android.os.Bundle
import android.view.View
import app.ui.base.BasePermissionFragment
import com.pelvivel.app.cylador.data.bean.ImageBean

/**
 * A page of the resource manager (pictures or videos), created by app.tabs.FuncPagerAdapter with
 * the arguments "params:position" and "params:from_func". Once the view exists, the page builds
 * its views in [initViews] and wires its observers in [initActions] / [observeViewModel].
 */
abstract class BaseResourceFragment : BasePermissionFragment() {

    abstract fun initViews()

    open fun initActions() {
    }

    open fun observeViewModel() {
    }

    /** The items the page currently lists. */
    abstract fun getImageList(): List<ImageBean>

    /** The page's list model. */
    abstract fun getVideoViewModel(): BaseViewModel

    /** The list model the host activity resets after a delete (same as [getVideoViewModel]). */
    fun getPageViewModel(): BaseViewModel = getVideoViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initActions()
        observeViewModel()
    }
}
