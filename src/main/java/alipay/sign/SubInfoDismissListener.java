/*
 * When the attached dialog closes, it reloads the subscription list of the given SubInfoActivity
 * through the companion's loadSubscriptions.
 */
package alipay.sign;

import android.content.DialogInterface;

import com.tools.pay.ui.SubInfoActivity;

public final class SubInfoDismissListener implements DialogInterface.OnDismissListener {
    public final SubInfoActivity activity;
    /**
     * Keeps the activity so the dismiss handler can refresh it later.
     */
    public SubInfoDismissListener(SubInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SubInfoActivity.Companion.loadSubscriptions(activity);
    }
}
