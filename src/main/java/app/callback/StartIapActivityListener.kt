/*
 * Opens the IAP activity on the given activity once the request succeeds; a null result does
 * nothing.
 */
package app.callback

import android.app.Activity
import com.huawei.hms.iap.entity.StartIapActivityResult
import com.huawei.hmf.tasks.OnSuccessListener

class StartIapActivityListener(private val activity: Activity) : OnSuccessListener<StartIapActivityResult?> {
    override fun onSuccess(result: StartIapActivityResult?) {
        result?.startActivity(activity)
    }
}
