/*
 * Click listener whose behaviour depends on type. Type 0 cancels and closes the host activity. Any
 * other value toggles the "original" option, unless some selected items exceed the original size
 * limit, in which case a message dialog is shown instead.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galberio.cylador.video.cutout.R;

import java.util.Objects;

import dialog.MessageDialog;

public final class ClickHandler implements View.OnClickListener {

    public final int type;
    public final DialogFlagHolder fragment;

    public ClickHandler(DialogFlagHolder fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DialogFlagHolder holder = fragment;
                int i = DialogFlagHolder.flag;
                holder.getClass();
                Intent intent = new Intent();
                // RESULT_CANCELED with an empty intent tells the caller that nothing was picked
                // before the activity closes.
                holder.hostActivity.setResult(Activity.RESULT_CANCELED, intent);
                holder.hostActivity.finish();
                break;
            }

            default: {
                DialogFlagHolder holder = fragment;
                int i = DialogFlagHolder.flag;
                // Nothing happens without a fragment manager, because both the dialog and the
                // toggle path run only inside this check.
                if (holder.getFragmentManager() != null) {
                    int largerCount = holder.countOverMaxSize();
                    // For example, 3 oversized items show the error with count 3 and the
                    // configured originalMaxSize, and the option is not toggled.
                    if (largerCount > 0) {
                        MessageDialog.newInstance("",
                                        holder.getString(
                                                R.string.z_multi_library_error_over_original_count,
                                                largerCount, holder.albumSpec.originalMaxSize))
                                .show(holder.getFragmentManager(), MessageDialog.class.getName());
                        break;
                    }
                    // XOR with true flips the flag, and the checkbox is then set to match the new
                    // value.
                    holder.originalEnabled ^= true;
                    holder.viewHolder.originalCheck.setChecked(holder.originalEnabled);
                    Objects.requireNonNull(holder.albumSpec);
                }
            }
        }
    }

}
