/*
 * Passes a tap to the registered login callback's onBottomButtonClick with "one_key_login"; with
 * no callback registered, the tap does nothing.
 */
package app.login2;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class HuaWeiLoginClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onBottomButtonClick("one_key_login");
        }
    }
}
