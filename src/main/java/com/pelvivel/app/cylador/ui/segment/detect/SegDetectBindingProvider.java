/*
 * Inflates activity_seg_detect and checks its four required children in a fixed order, returning
 * an ActivitySegDetectBinding with a FrameLayout root. missingId always holds the id being looked
 * up, so the first missing view is the one named in the thrown NullPointerException.
 */
package com.pelvivel.app.cylador.ui.segment.detect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;

import common.KtxUtils;

import databinding.ActivitySegDetectBinding;

import kotlin.jvm.functions.Function0;

/**
 * Inflates the view binding of {@link SegDetectActivity}.
 */
public final class SegDetectBindingProvider implements Function0 {

    public final Activity activity;

    public SegDetectBindingProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated without a parent; the activity passes the root to setContentView itself.
        View view = layoutInflater.inflate(R.layout.activity_seg_detect, null, false);
        int missingId = R.id.cv_content;
        CardView cvContent = (CardView) KtxUtils.findChildViewById(view, R.id.cv_content);
        if (cvContent != null) {
            missingId = R.id.fl_content;
            FrameLayout flContent = (FrameLayout) KtxUtils.findChildViewById(view, R.id.fl_content);
            if (flContent != null) {
                missingId = R.id.iv_image;
                ImageView ivImage = (ImageView) KtxUtils.findChildViewById(view, R.id.iv_image);
                if (ivImage != null) {
                    missingId = R.id.toolbar;
                    AppToolBar toolbar = (AppToolBar) KtxUtils.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The layout root must be a FrameLayout, or this cast fails.
                        return new ActivitySegDetectBinding((FrameLayout) view, cvContent, flContent, ivImage, toolbar);
                    }
                }
            }
        }
        // With cv_content and fl_content found but iv_image missing, missingId is still
        // R.id.iv_image here, so the message names iv_image.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
