package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Binding for a range filter panel. getRoot returns the ConstraintLayout given first.
 */
public final class RangeFilterBinding implements ViewBinding {
    // The root view of the binding
    @NonNull
    public final ConstraintLayout root;

    // The RecyclerView for displaying a list of items
    @NonNull
    public final RecyclerView listView;

    // The Group for managing group visibility
    @NonNull
    public final Group groupView;

    // The ImageView for displaying an icon
    @NonNull
    public final AppCompatImageView imageIcon;

    /**
     * titleText is the AppCompatTextView passed as title, the first of the three AppCompatTextView
     * arguments.
     */
    @NonNull
    public final AppCompatTextView titleText;

    // The RangeSeekBar for selecting a range
    @NonNull
    public final RangeSeekBar rangeSeekBar;

    /**
     * minText and maxText share a type and come last in the constructor. Swapping those two
     * arguments compiles but binds each view to the other's field.
     */
    @NonNull
    public final AppCompatTextView minText;

    @NonNull
    public final AppCompatTextView maxText;

    /**
     * Creates the binding from its views.
     *
     * @param rootView The root view of the binding.
     * @param list The RecyclerView for displaying a list.
     * @param group The Group of views.
     * @param icon The ImageView for the icon.
     * @param title The title text view.
     * @param seekBar The RangeSeekBar for range selection.
     * @param minValueText The minimum value text view.
     * @param maxValueText The maximum value text view.
     */
    public RangeFilterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list,
            @NonNull Group group,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView title,
            @NonNull RangeSeekBar seekBar,
            @NonNull AppCompatTextView minValueText,
            @NonNull AppCompatTextView maxValueText) {
        // Each view is stored in constructor order, exactly as given.
        this.root = rootView;
        this.listView = list;
        this.groupView = group;
        this.imageIcon = icon;
        this.titleText = title;
        this.rangeSeekBar = seekBar;
        this.minText = minValueText;
        this.maxText = maxValueText;
    }

    /**
     * Returns the root view of the binding layout.
     *
     * @return The root view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

  @NonNull
  public static RangeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static RangeFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.seek_bar;
      RangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.min_value_text;
      AppCompatTextView minValueText = ViewBindings.findChildViewById(rootView, id);
      if (minValueText == null) {
        break missingId;
      }
      id = R.id.max_value_text;
      AppCompatTextView maxValueText = ViewBindings.findChildViewById(rootView, id);
      if (maxValueText == null) {
        break missingId;
      }
      return new RangeFilterBinding((ConstraintLayout) rootView, list, group, icon, title, seekBar, minValueText, maxValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
