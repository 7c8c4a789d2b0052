// Stand-in for the ImmersionBar library (not served by any registry): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar helper bound to one owner (an activity, a fragment, or a dialog shown over an
 * activity). The chained calls only record settings; {@link #init()} applies them to the owner's
 * window and remembers the window's previous state, which {@link #destroy()} puts back.
 */
@SuppressWarnings("deprecation")
public final class ImmersionBar {

    /** The bar last initialised for each owner, so that {@code with(owner).destroy()} finds it. */
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private final Fragment fragment;
    private final Dialog dialog;

    private boolean layoutUnderStatusBar;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean darkFont;
    private boolean keyboardEnable;
    private int titleBarId = View.NO_ID;

    // Window state from before the first init() for this owner.
    private Window savedWindow;
    private int savedStatusBarColor;
    private int savedNavigationBarColor;
    private int savedSystemUiVisibility;
    private int savedSoftInputMode;
    private View paddedTitleBar;
    private int titleBarAddedHeight;

    private ImmersionBar(Activity activity, Fragment fragment, Dialog dialog) {
        this.activity = activity;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment, null);
    }

    /** For a dialog shown over {@code activity}; a null dialog means the activity's own window. */
    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(activity, null, dialog);
    }

    /** Makes the status bar transparent and lets the content draw beneath it. */
    public ImmersionBar transparentStatusBar() {
        layoutUnderStatusBar = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Colours both the status bar and the navigation bar. */
    public ImmersionBar barColorInt(int color) {
        statusBarColor = color;
        navigationBarColor = color;
        return this;
    }

    /** Dark status-bar icons and text (for light backgrounds) when true. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** Resizes the window content when the soft keyboard shows. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /**
     * The view with this id (looked up in the owner's views when init() runs) gets the status bar
     * height added to its top padding, and to its height when that is fixed, so its content stays
     * below the status bar.
     */
    public ImmersionBar titleBar(int viewId) {
        this.titleBarId = viewId;
        return this;
    }

    /** Applies the recorded settings to the owner's window. */
    public void init() {
        Window window = window();
        if (window == null) {
            return;
        }
        Object owner = owner();
        ImmersionBar previous = BARS.get(owner);
        if (previous != null && previous.savedWindow == window) {
            copySavedState(previous);
        } else {
            saveState(window);
        }
        BARS.put(owner, this);

        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (layoutUnderStatusBar) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(ui);
        if (keyboardEnable) {
            int mode = window.getAttributes().softInputMode;
            mode = (mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setSoftInputMode(mode);
        }
        applyTitleBar(window);
    }

    /** Puts back the window state from before init() for this owner and forgets the owner. */
    public void destroy() {
        ImmersionBar applied = BARS.remove(owner());
        if (applied != null) {
            applied.restore();
        }
    }

    /** Height of the status bar in pixels, from the system dimension (24dp when it is missing). */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            int height = res.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return Math.round(24 * res.getDisplayMetrics().density);
    }

    private Object owner() {
        if (fragment != null) {
            return fragment;
        }
        return dialog != null ? dialog : activity;
    }

    private Activity hostActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private Window window() {
        if (dialog != null) {
            return dialog.getWindow();
        }
        if (fragment instanceof DialogFragment) {
            Dialog fragmentDialog = ((DialogFragment) fragment).getDialog();
            if (fragmentDialog != null && fragmentDialog.getWindow() != null) {
                return fragmentDialog.getWindow();
            }
        }
        Activity host = hostActivity();
        return host != null ? host.getWindow() : null;
    }

    private void saveState(Window window) {
        savedWindow = window;
        savedStatusBarColor = window.getStatusBarColor();
        savedNavigationBarColor = window.getNavigationBarColor();
        savedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
        savedSoftInputMode = window.getAttributes().softInputMode;
    }

    private void copySavedState(ImmersionBar from) {
        savedWindow = from.savedWindow;
        savedStatusBarColor = from.savedStatusBarColor;
        savedNavigationBarColor = from.savedNavigationBarColor;
        savedSystemUiVisibility = from.savedSystemUiVisibility;
        savedSoftInputMode = from.savedSoftInputMode;
        paddedTitleBar = from.paddedTitleBar;
        titleBarAddedHeight = from.titleBarAddedHeight;
    }

    private void applyTitleBar(Window window) {
        if (titleBarId == View.NO_ID) {
            return;
        }
        View titleBar = null;
        if (fragment != null && fragment.getView() != null) {
            titleBar = fragment.getView().findViewById(titleBarId);
        }
        if (titleBar == null) {
            titleBar = window.getDecorView().findViewById(titleBarId);
        }
        if (titleBar == null || titleBar == paddedTitleBar) {
            return; // missing, or already pushed down by an earlier init()
        }
        Activity host = hostActivity();
        if (host == null) {
            return;
        }
        int extra = getStatusBarHeight(host);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + extra,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        titleBarAddedHeight = 0;
        if (lp != null && lp.height > 0) {
            lp.height += extra;
            titleBarAddedHeight = extra;
            titleBar.setLayoutParams(lp);
        }
        paddedTitleBar = titleBar;
    }

    private void restore() {
        Window window = savedWindow;
        if (window != null) {
            window.setStatusBarColor(savedStatusBarColor);
            window.setNavigationBarColor(savedNavigationBarColor);
            window.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            window.setSoftInputMode(savedSoftInputMode);
        }
        if (paddedTitleBar != null) {
            Activity host = hostActivity();
            int extra = host != null ? getStatusBarHeight(host) : 0;
            paddedTitleBar.setPadding(paddedTitleBar.getPaddingLeft(),
                    Math.max(0, paddedTitleBar.getPaddingTop() - extra),
                    paddedTitleBar.getPaddingRight(), paddedTitleBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = paddedTitleBar.getLayoutParams();
            if (lp != null && titleBarAddedHeight > 0) {
                lp.height -= titleBarAddedHeight;
                paddedTitleBar.setLayoutParams(lp);
            }
            paddedTitleBar = null;
        }
    }
}
