package app.login2;

import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

public final class SmsLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate delegate;

    public SmsLoginClickListener(LoginViewDelegate loginViewDelegate) {
        this.delegate = loginViewDelegate;
    }

    @Override
    public final void onClick(View view) {
        // Opens the SMS login page over the one-key login page of the builder's activity.
        PlNoteLoginActivity.start(this.delegate.builder.activity, false, "one_login_open");
    }
}
