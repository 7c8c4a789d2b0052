/*
 * When run, adds the storage permission tip text over the fragment's root view;
 * CameraViewSetupTask posts it.
 */
package camera

import com.galberio.cylador.video.cutout.R
import permission.PermissionTipHelper

class PermissionTipRunnable(private val owner: CameraFragment) : Runnable {

    override fun run() {
        PermissionTipHelper.addPermissionTip(owner.mBinding.rootView, owner.getString(R.string.permission_tip_storage))
    }
}
