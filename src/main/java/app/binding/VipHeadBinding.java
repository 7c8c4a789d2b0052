package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;
import com.pelvivel.app.cylador.widget.CompareView;

/**
 * The root is the first ConstraintLayout argument. The second, bodyContent, becomes bodyLayout,
 * and since both share a type, swapping them compiles but changes the root.
 */
public final class VipHeadBinding implements ViewBinding {
    // The root view
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final RadiusTextView radiusText;
    // HeadBar view
    @NonNull
    public final HeadBar headBar;
    // CompareView to show comparison data
    @NonNull
    public final CompareView compareView;
    @NonNull
    public final ConstraintLayout bodyLayout;

    /**
     * Constructor to initialize the binding instance with all the views.
     *
     * @param rootView        The root ConstraintLayout.
     * @param bodyContent     The ConstraintLayout for the body content.
     * @param compareTable    The CompareView.
     * @param priceInfoLayout The HeadBar.
     * @param price           The price text view.
     * @param promoText       The RadiusTextView.
     */
    public VipHeadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bodyContent,
            @NonNull CompareView compareTable,
            @NonNull HeadBar priceInfoLayout,
            @NonNull AppCompatTextView price,
            @NonNull RadiusTextView promoText
    ) {
        // Assign the passed views to the corresponding fields
        this.root = rootView;
        // Parameter names differ from fields: price fills priceText, promoText fills radiusText,
        // priceInfoLayout fills headBar, and compareTable fills compareView.
        this.priceText = price;
        this.radiusText = promoText;
        this.headBar = priceInfoLayout;
        this.compareView = compareTable;
        this.bodyLayout = bodyContent;
    }

    /**
     * Returns the root view of the binding.
     * Required by ViewBinding to access the root view of the layout.
     *
     * @return The root ConstraintLayout view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
