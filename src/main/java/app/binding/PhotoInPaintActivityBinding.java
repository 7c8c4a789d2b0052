/*
 * Wraps the inflated eraser screen in one object whose final fields hold its sixteen child views,
 * so callers reach each view once instead of searching the tree again. inflate inflates the layout
 * with no parent, casts the top view to FrameLayout and passes it to the private constructor. The
 * constructor does every lookup with findViewById and stores the results. getRoot then returns
 * that same FrameLayout, which is not yet attached anywhere, for the caller to place.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;
import com.pelvivel.app.cylador.widget.DrawZoomImageView;
import com.pelvivel.app.cylador.widget.VerbatimAnimationTextView;

/**
 * Binding for the object eraser (photo_in_paint_activity): the brush view, undo and redo, the brush
 * width bar, the save button and the guide's views.
 */
public final class PhotoInPaintActivityBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final HeadBar toolbar;
    @NonNull public final DrawZoomImageView drawZoomImageView;
    @NonNull public final TextView ivPre;
    @NonNull public final TextView ivNext;
    @NonNull public final SeekBar paintWidthProgress;
    @NonNull public final RadiusTextView tvSaveCurrent;
    @NonNull public final View guideBg;
    @NonNull public final View guideGroup;
    @NonNull public final View paintWidthProgressGuideBg;
    @NonNull public final SeekBar paintWidthProgressGuide;
    @NonNull public final View ivSeekShowGuide;
    @NonNull public final View ivEraserGuide;
    @NonNull public final View ivPreGuide;
    @NonNull public final VerbatimAnimationTextView tvPreGuide;
    @NonNull public final View ivNextGuide;
    @NonNull public final VerbatimAnimationTextView tvNextGuide;

    /**
     * Private, so inflate is the only way to get an instance. The lookups run once here, in field
     * order, and each field keeps whatever findViewById returns for its id after searching the
     * root and all its descendants.
     */
    private PhotoInPaintActivityBinding(@NonNull FrameLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        drawZoomImageView = root.findViewById(R.id.draw_zoom_image_view);
        ivPre = root.findViewById(R.id.iv_pre);
        ivNext = root.findViewById(R.id.iv_next);
        paintWidthProgress = root.findViewById(R.id.paint_width_progress);
        tvSaveCurrent = root.findViewById(R.id.tv_save_current);
        guideBg = root.findViewById(R.id.guide_bg);
        guideGroup = root.findViewById(R.id.guide_group);
        paintWidthProgressGuideBg = root.findViewById(R.id.paint_width_progress_guide_bg);
        paintWidthProgressGuide = root.findViewById(R.id.paint_width_progress_guide);
        ivSeekShowGuide = root.findViewById(R.id.iv_seek_show_guide);
        ivEraserGuide = root.findViewById(R.id.iv_eraser_guide);
        ivPreGuide = root.findViewById(R.id.iv_pre_guide);
        tvPreGuide = root.findViewById(R.id.tv_pre_guide);
        ivNextGuide = root.findViewById(R.id.iv_next_guide);
        tvNextGuide = root.findViewById(R.id.tv_next_guide);
    }

    /**
     * Returns the same FrameLayout on every call; it is the view to attach, and the child fields
     * stay valid for as long as it lives.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PhotoInPaintActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as the parent means the root gets no layout params from a container and is
        // not attached. The cast throws ClassCastException if the layout's top view is not a
        // FrameLayout.
        return new PhotoInPaintActivityBinding(
                (FrameLayout) inflater.inflate(R.layout.photo_in_paint_activity, null, false));
    }
}
