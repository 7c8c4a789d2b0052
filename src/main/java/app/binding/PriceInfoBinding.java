/*
 * Binds a LinearLayout root with two TextViews, exposed as price and beforeVipView. bind fetches
 * both by id and returns the binding directly.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;

public final class PriceInfoBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView price;
    @NonNull public final TextView beforeVipView;

    public PriceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView price,
                            @NonNull TextView beforeVipView) {
        this.rootView = rootView;
        this.price = price;
        this.beforeVipView = beforeVipView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds layout_video_manager_share_wechat: price = layout_share_friend, beforeVipView = layout_share_wechat. */
    @NonNull
    public static PriceInfoBinding bind(@NonNull View rootView) {
        // Lookups use View.findViewById, which, unlike ViewBindings.findChildViewById, also checks
        // the root itself. Each cast throws ClassCastException if the root is not a LinearLayout
        // or either child is not a TextView.
        return new PriceInfoBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.layout_share_friend),
                (TextView) rootView.findViewById(R.id.layout_share_wechat));
    }

}
