package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding for three LinearLayout columns with no separate container. The left column doubles as
 * the root.
 */
public final class ThreeColumnBinding implements ViewBinding {
    // Field to hold the LinearLayout for the first column
    @NonNull
    public final LinearLayout leftColumn;

    // Field to hold the LinearLayout for the second column
    @NonNull
    public final LinearLayout middleColumn;

    // Field to hold the LinearLayout for the third column
    @NonNull
    public final LinearLayout rightColumn;

    /**
     * Constructor to instantiate the ThreeColumnBinding with the three columns.
     *
     * @param leftContainer The first LinearLayout column
     * @param middleContainer The second LinearLayout column
     * @param rightContainer The third LinearLayout column
     */
    public ThreeColumnBinding(
            @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout middleContainer,
            @NonNull LinearLayout rightContainer)
    {
        // All three parameters are LinearLayouts, so argument order alone decides which column is
        // which and which one getRoot returns.
        this.leftColumn = leftContainer;
        this.middleColumn = middleContainer;
        this.rightColumn = rightContainer;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root LinearLayout (first column).
     */
    @NonNull
    @Override
    public View getRoot() {
        return leftColumn;
    }

    /**
     * Binds R.layout.layout_save_success_share_wechat: the root row, the friend column and the
     * WeChat column.
     */
    @NonNull
    public static ThreeColumnBinding bind(@NonNull View rootView) {
        int id = R.id.layout_share_friend;
        LinearLayout friend = ViewBindings.findChildViewById(rootView, id);
        if (friend != null) {
            id = R.id.layout_share_wechat;
            LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
            if (wechat != null) {
                return new ThreeColumnBinding((LinearLayout) rootView, friend, wechat);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
