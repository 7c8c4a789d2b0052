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
        // Opens the note login page on the builder's activity; 6 is passed through as is.
        NoteLoginStarter.launch(PlNoteLoginActivity.Companion, this.delegate.builder.activity, 6);
    }
}
