/*
 * Runnable that shows the storage permission tip over the given SelectPicActivity through
 * PermissionTipHelper, taking the message text from the dialog's string resources.
 */
package app.selectpic;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity;

import permission.PermissionTipHelper;

public final class StoragePermissionTipTask implements Runnable {

    public final SelectPicActivity activity;

    public final SelectPicDialog dialog;

    public StoragePermissionTipTask(SelectPicActivity activity, SelectPicDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The string is read through the dialog, so the dialog must still be attached to a context
        // when this runs.
        PermissionTipHelper.showPermissionTip(activity, dialog.getString(R.string.permission_tip_storage));
    }

}
