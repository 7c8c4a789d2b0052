/*
 * Handles a tap on one view of the video manager screen by clicking another view from the
 * activity's binding. A per-view debounce check runs first.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

/**
 * Forwards a tap to the binding's tvFriend (the share-to-friends button), so both views run the same handler.
 */
public final class DelegateFirstActionClickListener implements View.OnClickListener {
    /**
     * The debounce reads and writes only this view's stored last-click time; the view passed to
     * onClick is ignored.
     */
    public final View clickedView;
    public final long debounceMillis;
    public final VideoManagerActivity videoActivity;

    public DelegateFirstActionClickListener(View view, long delay, VideoManagerActivity activity) {
        clickedView = view;
        debounceMillis = delay;
        videoActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        // TextView is not Checkable, so unless clickedView is a Checkable subclass, taps within
        // debounceMillis of the last accepted tap are dropped.
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            TextView button = (TextView) clickedView;
            // performClick runs whatever OnClickListener tvFriend has, so any debounce of its own
            // applies on top of this one.
            videoActivity.getBinding().tvFriend.performClick();
        }
    }
}
