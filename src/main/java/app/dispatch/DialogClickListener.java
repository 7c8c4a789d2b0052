/*
 * Dialog button listener for permission prompts. Type 0 opens this app's system settings page from
 * the fragment. Type 1 dismisses the dialog and finishes the activity. The MainActivity
 * constructor sets type 2, which opens the same settings page from that activity. The host is cast
 * to match the type, so a DialogFlagHolder must be used with types 0 and 1 and a MainActivity with
 * any other type, or a ClassCastException follows.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zhongjh.albumcamerarecorder.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object host;

    public final int type;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
            {
                DialogFlagHolder fragment = (DialogFlagHolder) this.host;
                int i2 = DialogFlagHolder.flag;
                fragment.getClass();
                Intent intent = new Intent();
                // The settings intent targets this app's details page through a package: URI and
                // starts with request code 101, so the result can be matched when the user
                // returns.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                fragment.startActivityForResult(intent, 101);
                // Clears the pending flag so the permission dialog can be shown again later.
                fragment.permissionDialogPending = false;
            }
            break;
            case 1:
            {
                DialogFlagHolder fragment = (DialogFlagHolder) this.host;
                int i2 = DialogFlagHolder.flag;
                fragment.getClass();
                // Dismisses the dialog before finishing the activity.
                dialogInterface.dismiss();
                fragment.requireActivity().finish();
            }
            break;
            default:
            {
                MainActivity mainAty = (MainActivity) this.host;
                int h = MainActivity.h;
                mainAty.getClass();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mainAty.getPackageName(), null));
                mainAty.startActivityForResult(intent, 101);
                mainAty.g = false;
            }
            break;
        }
    }

    /**
     * The MainActivity constructor always uses type 2, which takes the default branch.
     */
    public DialogClickListener(MainActivity activity) {
        this.host = activity;
        this.type = 2;
    }

    public DialogClickListener(DialogFlagHolder holder, int type) {
        this.type = type;
        this.host = holder;
    }

}
