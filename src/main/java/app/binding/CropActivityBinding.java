package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.CropPlayerView;
import com.pelvivel.app.cylador.widget.MyRadioGroup;

/**
 * Binding for a crop screen. aspectRatioPanel is itself a nested binding, held as given rather
 * than looked up here.
 */
public final class CropActivityBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CropPlayerView playerView;

    @NonNull
    public final AspectRatioPanelBinding aspectRatioPanel;

    /**
     * Five arguments are stored. The other layouts, the radio views and the status text are not
     * reachable through this binding.
     */
    public CropActivityBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton backButton,
            @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
            @NonNull CropPlayerView playerView, @NonNull FrameLayout cropContainer,
            @NonNull AspectRatioPanelBinding aspectRatioPanel,
            @NonNull RadioButton radioButton, @NonNull MyRadioGroup radioGroup,
            @NonNull FrameLayout bottomLayout, @NonNull TextView statusText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.playerView = playerView;
        this.aspectRatioPanel = aspectRatioPanel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
