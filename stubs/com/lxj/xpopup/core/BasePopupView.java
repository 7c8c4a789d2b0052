// Stand-in for the XPopup library (not served by any registry): only the members this app calls or overrides.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup that lives in its activity's window: show() lays it over the whole decor view (with a
 * dimmed backdrop), dismiss() takes it out again. Subclasses give the content layout through
 * {@link #getImplLayoutId()} and set it up in {@link #onCreate()}, which runs once, on the first
 * show(). A tap outside the content or the back key dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int STATE_DISMISSED = 0;
    private static final int STATE_SHOWING = 1;

    private View content;
    private boolean created;
    private int state = STATE_DISMISSED;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** The content layout; 0 means no content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Width of the content in pixels; 0 or less keeps the width from the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Called once, after the content layout has been inflated into this view. */
    protected void onCreate() {
    }

    /** Where the content sits inside the window. */
    int contentGravity() {
        return Gravity.CENTER;
    }

    /** Adds the popup over the activity's window; a second call while showing does nothing. */
    public BasePopupView show() {
        if (state == STATE_SHOWING) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
                lp.gravity = contentGravity();
                int width = getPopupWidth();
                if (width > 0) {
                    lp.width = width;
                }
                addView(content, lp);
            }
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        state = STATE_SHOWING;
        requestFocus();
        return this;
    }

    /** Removes the popup from the window. */
    public void dismiss() {
        if (state == STATE_DISMISSED) {
            return;
        }
        state = STATE_DISMISSED;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return state == STATE_SHOWING;
    }

    public boolean isDismiss() {
        return state == STATE_DISMISSED;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !insideContent(event)) {
            dismiss();
        }
        return true; // the popup takes every touch, so nothing under it reacts
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean insideContent(MotionEvent event) {
        if (content == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        return x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
