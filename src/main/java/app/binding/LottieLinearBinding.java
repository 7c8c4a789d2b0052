/*
 * Keeps the LinearLayout root and a message label for a loading or status row; getRoot returns the
 * root. The LottieAnimationView passed in is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLinearBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView messageText;

    /**
     * animationView is accepted but not held, so only rootLayout and messageText remain reachable.
     */
    public LottieLinearBinding(@NonNull LinearLayout rootLayout,
            @NonNull LottieAnimationView animationView, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
