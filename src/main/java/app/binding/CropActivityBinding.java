/*
 * Wraps the crop_activity layout: a LinearLayout root with a back button, a title, an output
 * button, a CropPlayerView and a nested AspectRatioPanelBinding for the included panel. Both
 * inflate overloads end in bind. bind resolves every child with findViewById and passes the
 * results straight to the constructor in argument order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.CropPlayerView;
import com.pelvivel.app.cylador.widget.MyRadioGroup;

/**
 * Binding for a crop screen. includeCommon (the included aspect_ratio_panel) is itself a nested
 * binding.
 */
public final class CropActivityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView outButton;

    @NonNull
    public final CropPlayerView playerView;

    @NonNull
    public final AspectRatioPanelBinding includeCommon;

    /**
     * Six arguments are stored. The other layouts, the radio views and the status text are not
     * reachable through this binding.
     */
    public CropActivityBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton backButton,
            @NonNull TextView titleText, @NonNull TextView outButton, @NonNull LinearLayout contentLayout,
            @NonNull CropPlayerView playerView, @NonNull FrameLayout cropContainer,
            @NonNull AspectRatioPanelBinding aspectRatioPanel,
            @NonNull RadioButton radioButton, @NonNull MyRadioGroup radioGroup,
            @NonNull FrameLayout bottomLayout, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.outButton = outButton;
        this.playerView = playerView;
        this.includeCommon = aspectRatioPanel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CropActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attaching, the usual form when the root is
        // later handed to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CropActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the call returns the LinearLayout root and not the
        // parent; addView then attaches it when requested.
        View root = inflater.inflate(R.layout.crop_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths share bind, so the lookup order is defined in one place.
        return bind(root);
    }

    @NonNull
    public static CropActivityBinding bind(@NonNull View rootView) {
        // The root and each child are cast in place to the declared types, so a view of another
        // type under one of these ids fails here with ClassCastException. The aspect_ratio_panel
        // view is handed to its own binding's bind before the constructor runs.
        return new CropActivityBinding((LinearLayout) rootView,
                (ImageButton) rootView.findViewById(R.id.back_button),
                (TextView) rootView.findViewById(R.id.title_text),
                (TextView) rootView.findViewById(R.id.out_button),
                (LinearLayout) rootView.findViewById(R.id.content_layout),
                (CropPlayerView) rootView.findViewById(R.id.player_view),
                (FrameLayout) rootView.findViewById(R.id.crop_container),
                AspectRatioPanelBinding.bind(rootView.findViewById(R.id.aspect_ratio_panel)),
                (RadioButton) rootView.findViewById(R.id.radio_button),
                (MyRadioGroup) rootView.findViewById(R.id.radio_group),
                (FrameLayout) rootView.findViewById(R.id.bottom_layout),
                (TextView) rootView.findViewById(R.id.status_text));
    }

}
