/*
 * Inflates activity_video_result and checks eight required children in a fixed order: save button,
 * date text, content frame, back-home icon, guideline, save text, toolbar and watermark view. Only
 * when all are found does it build an ActivityVideoResultBinding with a ConstraintLayout root. The
 * first lookup that returns null ends the chain, and missingId then names that view in the thrown
 * NullPointerException.
 */
package com.pelvivel.app.cylador.ui.video.result;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.pelvivel.app.cylador.widget.WaterMarkView;

import common.KtxUtils;

import databinding.ActivityVideoResultBinding;

import kotlin.jvm.functions.Function0;

/**
 * Inflates the view binding of {@link VideoResultActivity}.
 */
public final class VideoResultBindingProvider implements Function0 {

    public final Activity activity;

    public VideoResultBindingProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // No parent is given, so the root is not attached here; VideoResultActivity attaches it
        // through setContentView.
        View view = layoutInflater.inflate(R.layout.activity_video_result, null, false);
        // missingId is updated just before each lookup, so it always matches the view being
        // searched for.
        int missingId = R.id.btn_save;
        // btn_save is a ConstraintLayout rather than a Button, and the activity still attaches a
        // click listener to it.
        ConstraintLayout btnSave = (ConstraintLayout) KtxUtils.findChildViewById(view, R.id.btn_save);
        if (btnSave != null) {
            missingId = R.id.date_text;
            TextView dateText = (TextView) KtxUtils.findChildViewById(view, R.id.date_text);
            if (dateText != null) {
                missingId = R.id.fl_content;
                FrameLayout flContent = (FrameLayout) KtxUtils.findChildViewById(view, R.id.fl_content);
                if (flContent != null) {
                    missingId = R.id.iv_back_home;
                    ImageView ivBackHome = (ImageView) KtxUtils.findChildViewById(view, R.id.iv_back_home);
                    if (ivBackHome != null) {
                        missingId = R.id.line;
                        Guideline line = (Guideline) KtxUtils.findChildViewById(view, R.id.line);
                        if (line != null) {
                            missingId = R.id.save_text;
                            TextView saveText = (TextView) KtxUtils.findChildViewById(view, R.id.save_text);
                            if (saveText != null) {
                                missingId = R.id.toolbar;
                                AppToolBar toolbar = (AppToolBar) KtxUtils.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    missingId = R.id.wmv_water_mark;
                                    WaterMarkView wmvWaterMark = (WaterMarkView) KtxUtils.findChildViewById(view,
                                            R.id.wmv_water_mark);
                                    if (wmvWaterMark != null) {
                                        // The root view must itself be a ConstraintLayout, or this
                                        // cast throws ClassCastException.
                                        return new ActivityVideoResultBinding((ConstraintLayout) view, btnSave, dateText,
                                                flContent, ivBackHome, line, saveText, toolbar, wmvWaterMark);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With every view up to toolbar found but wmv_water_mark missing, missingId is
        // R.id.wmv_water_mark, so the message ends with that resource's name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
