package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * price and beforeVipView are both TextView and adjacent arguments. Passing them in the other
 * order compiles yet swaps the two fields.
 */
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

}
