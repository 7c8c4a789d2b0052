package app.login2;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.camera.BannerActionListener;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * One-element array that holds the last reported height, updated in place by this listener.
     */
    public final int[] heights;
    public final BaseViewModel viewModel;
    public final Window window;

    public KeyboardVisibilityListener(Window window2, int[] iArr, BaseViewModel baseViewModel) {
        this.window = window2;
        this.heights = iArr;
        this.viewModel = baseViewModel;
    }

    @Override
    public final void onGlobalLayout() {
        Window window2 = this.window;
        int[] iArr = this.heights;
        BaseViewModel baseViewModel = this.viewModel;
        int invisibleHeight = KeyboardUtils.getInvisibleHeight(window2);
        // Fragments are told only when the height changes, and the stored height is then updated.
        if (iArr[0] != invisibleHeight) {
            // The view model must be a BannerActionListener, or the cast throws. Kind 16 goes to
            // the phone-input fragment and every other kind to the verify-input fragment.
            switch (((BannerActionListener) baseViewModel).kind) {
                case 16:
                    PlPhoneInputFrag.onKeyboardHeightChanged((PlPhoneInputFrag) ((BannerActionListener) baseViewModel).target, invisibleHeight);
                    break;
                default:
                    PlVerifyInputFrag.onKeyboardHeightChanged((PlVerifyInputFrag) ((BannerActionListener) baseViewModel).target, invisibleHeight);
                    break;
            }
            iArr[0] = invisibleHeight;
            return;
        }
    }
}
