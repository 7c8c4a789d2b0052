/*
 * Wires the custom views of the one-key login page once they are created. The close and SMS rows
 * get listeners unconditionally, while the Honor, HuaWei, Alipay and WeChat rows are shown or
 * hidden by four builder flags and each gets its own listener.
 */
package app.login2;

import android.view.View;

import com.galberio.cylador.video.cutout.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final AuthUiBuilder builder;

    public LoginViewDelegate(AuthUiBuilder authUiBuilder) {
        this.builder = authUiBuilder;
    }

    @Override
    public void onViewCreated(View view) {
        findViewById(R.id.ivPlClose).setOnClickListener(new CloseLoginClickListener(this));
        View findViewById = findViewById(R.id.llPlHonorLogin);
        // Visibility 0 is VISIBLE and 8 is GONE, so a false flag removes the row from layout; for
        // example, initialized set to false hides the Honor row.
        findViewById.setVisibility(this.builder.initialized ? 0 : 8);
        findViewById.setOnClickListener(new HonorLoginClickListener());
        View findViewById2 = findViewById(R.id.llPlHuaWeiLogin);
        findViewById2.setVisibility(this.builder.loaded ? 0 : 8);
        findViewById2.setOnClickListener(new HuaWeiLoginClickListener());
        findViewById(R.id.llPlSmsLogin).setOnClickListener(new SmsLoginClickListener(this));
        View findViewById3 = findViewById(R.id.llPLAliPayLogin);
        findViewById3.setVisibility(this.builder.enabled ? 0 : 8);
        findViewById3.setOnClickListener(new AliPayLoginClickListener());
        View findViewById4 = findViewById(R.id.llPlWX);
        findViewById4.setVisibility(this.builder.pending ? 0 : 8);
        findViewById4.setOnClickListener(new WeChatLoginClickListener());
    }
}
