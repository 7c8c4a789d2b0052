/*
 * Runs once per finished file of a batch save. It passes its index to owner.d's view holder and
 * counts completions in cameraLayout.m. When the count reaches batchSize, it finishes the capture
 * flow with all collected paths. The paths list is the same one the posting FileProgressListener
 * appends to, so by the last task it holds the whole batch.
 */
package app.camera2;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.zhongjh.albumcamerarecorder.camera.CameraLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.scope.FileUriProvider;

public final class BatchSaveTask implements Runnable {

    public final com.zhongjh.albumcamerarecorder.camera.f_2 owner;

    public final int index;

    public final int batchSize;

    public final ArrayList paths;

    @Override
    public final void run() {
        com.zhongjh.albumcamerarecorder.camera.f_2 owner = this.owner;
        int index = this.index;
        int batchSize = this.batchSize;
        ArrayList paths = this.paths;

        owner.d.i.f.getViewHolder().b.a(index);
        CameraLayout cameraLayout = owner.d;
        cameraLayout.m++;
        // With batchSize 3, the first two tasks raise m to 1 and 2 and stop there; the third
        // reaches 3, resets m to 0 for the next batch and delivers the result.
        if (cameraLayout.m >= batchSize) {
            cameraLayout.m = 0;
            List<Uri> uris = new ArrayList<>();
            ArrayList<String> paths1 = paths;
            int index2 = 0;
            while (index2 < paths1.size()) {
                // 获取到图片Uri
                Uri uri = owner.d.c.c(paths1.get(index2));
                uris.add(uri);
                index2++;
            }
            for (String str : paths1) {
                FileUriProvider.addToGallery(owner.d.getContext(), new File(str), 1, -1, "pics", owner.d.c);

            }

            com.zhongjh.albumcamerarecorder.camera.b_2 listener = (com.zhongjh.albumcamerarecorder.camera.b_2) owner.d.I;
            // Throws NullPointerException when owner.d.I holds no listener, before any result is
            // set.
            Objects.requireNonNull(listener);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_result_selection_path", paths);
            intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<? extends Parcelable>) uris);
            intent.putExtra("extra_multimedia_types", 0);
            intent.putExtra("extra_multimedia_choice", false);
            // -1 is Activity.RESULT_OK; the result carries the path list and the Uri list in the
            // same order.
            listener.a.activity.setResult(-1, intent);
            listener.a.resultDelivered = true;
            listener.a.activity.finish();
        }
    }

    public BatchSaveTask(com.zhongjh.albumcamerarecorder.camera.f_2 owner, int index, int batchSize, ArrayList paths) {
        this.owner = owner;
        this.index = index;
        this.batchSize = batchSize;
        this.paths = paths;
    }


}
