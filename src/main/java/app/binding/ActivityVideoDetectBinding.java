/*
 * Holds typed references to the views of the activity_video_detect layout, so callers reach them
 * through fields instead of repeated lookups. inflate builds the layout, optionally adds it to a
 * parent, then looks up eight children in a fixed order. It constructs the binding only when every
 * one of them is found; otherwise it throws a NullPointerException naming the first absent id.
 * getRoot hands back the outer FrameLayout, the view to place in a window or container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.pelvivel.app.cylador.widget.FaceView;

public final class ActivityVideoDetectBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView makingButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final Group detectGroup;

    @NonNull
    public final FaceView faceView;

    @NonNull
    public final RecyclerView faceList;

    @NonNull
    public final AppToolBar toolbar;

    /**
     * Takes nine views but keeps seven in fields; contentCard and videoSelectButton are looked up
     * and checked by inflate, yet no field holds them afterwards.
     */
    public ActivityVideoDetectBinding(@NonNull FrameLayout rootFrame,
            @NonNull TextView makingButton, @NonNull CardView contentCard,
            @NonNull FrameLayout contentFrame, @NonNull Group detectGroup,
            @NonNull FaceView faceView, @NonNull RecyclerView faceList,
            @NonNull AppToolBar toolbar, @NonNull TextView videoSelectButton) {
        this.rootFrame = rootFrame;
        this.makingButton = makingButton;
        this.contentFrame = contentFrame;
        this.detectGroup = detectGroup;
        this.faceView = faceView;
        this.faceList = faceList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    /**
     * Builds and checks the whole view tree in one call; the result is never null, because a
     * missing child ends in an exception rather than a partial binding.
     */
    @NonNull
    public static ActivityVideoDetectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the layout's own root; adding the view by hand
        // afterwards keeps root pointing at the inflated FrameLayout.
        View root = inflater.inflate(R.layout.activity_video_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is reassigned before each lookup, so after any break it still holds the id of the
        // view that failed. For example, if tv_video_select is absent, the first seven lookups
        // succeed and id ends as R.id.tv_video_select.
        missingId: {
            id = R.id.btn_making;
            TextView btnMaking = ViewBindings.findChildViewById(root, id);
            if (btnMaking == null) {
                break missingId;
            }

            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(root, id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(root, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.group_detect;
            Group groupDetect = ViewBindings.findChildViewById(root, id);
            if (groupDetect == null) {
                break missingId;
            }

            id = R.id.iv_face_view;
            FaceView ivFaceView = ViewBindings.findChildViewById(root, id);
            if (ivFaceView == null) {
                break missingId;
            }

            id = R.id.rv_face_list;
            RecyclerView rvFaceList = ViewBindings.findChildViewById(root, id);
            if (rvFaceList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AppToolBar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_video_select;
            TextView tvVideoSelect = ViewBindings.findChildViewById(root, id);
            if (tvVideoSelect == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout
            // or this line throws ClassCastException.
            return new ActivityVideoDetectBinding((FrameLayout) root, btnMaking, cvContent,
                                                  flContent, groupDetect, ivFaceView, rvFaceList,
                                                  toolbar, tvVideoSelect);
        }
        // getResourceName yields the full "package:id/entry" form, so the message names the exact
        // missing id rather than a bare integer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
