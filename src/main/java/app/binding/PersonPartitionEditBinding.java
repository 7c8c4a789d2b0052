/*
 * Holds typed references to the views of activity_person_partition_edit: a DrawZoomImageView, a
 * row of text-based tool and action buttons, two seek bars and comparison texts. inflate is the
 * only factory; it always inflates with no parent and passes the LinearLayout root to the private
 * constructor, which assigns every field with findViewById on that root. No bind method or
 * missing-view error path exists here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.DrawZoomImageView;
import com.xw.repo.BubbleSeekBar;

/**
 * Binding for the person edit screen (activity_person_partition_edit): the brush view, its tools
 * and the two brush size bars.
 */
public final class PersonPartitionEditBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final DrawZoomImageView drawZoomImageView;
    @NonNull public final TextView tipComparison;
    @NonNull public final TextView llDraw;
    @NonNull public final TextView llErase;
    @NonNull public final TextView llVideo;
    @NonNull public final BubbleSeekBar bubbleSeekBar;
    @NonNull public final BubbleSeekBar bubbleSeekBar2;
    @NonNull public final TextView ivRevoke;
    @NonNull public final TextView ivRecovery;
    @NonNull public final TextView ivCompare;
    @NonNull public final TextView ivOk;
    @NonNull public final TextView ivClose;
    @NonNull public final TextView tvComparison;
    @NonNull public final TextView buildMode;

    /**
     * Each field is assigned once, here, from the layout's ids; findViewById searches the root and
     * all its descendants, not only its direct children.
     */
    private PersonPartitionEditBinding(@NonNull LinearLayout root) {
        this.root = root;
        drawZoomImageView = root.findViewById(R.id.draw_zoom_image_view);
        tipComparison = root.findViewById(R.id.tip_comparison);
        llDraw = root.findViewById(R.id.ll_draw);
        llErase = root.findViewById(R.id.ll_erase);
        llVideo = root.findViewById(R.id.ll_video);
        bubbleSeekBar = root.findViewById(R.id.bubble_seek_bar);
        bubbleSeekBar2 = root.findViewById(R.id.bubble_seek_bar2);
        ivRevoke = root.findViewById(R.id.iv_revoke);
        ivRecovery = root.findViewById(R.id.iv_recovery);
        ivCompare = root.findViewById(R.id.iv_compare);
        ivOk = root.findViewById(R.id.iv_ok);
        ivClose = root.findViewById(R.id.iv_close);
        tvComparison = root.findViewById(R.id.tv_comparison);
        buildMode = root.findViewById(R.id.build_mode);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PersonPartitionEditBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are ignored and nothing is attached;
        // the root must be a LinearLayout or the cast throws ClassCastException.
        return new PersonPartitionEditBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_person_partition_edit, null, false));
    }
}
