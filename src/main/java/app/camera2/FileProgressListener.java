/*
 * Collects finished files for a batch save. Each report at full progress appends the file's
 * absolute path to the shared paths list and logs it. It then posts a BatchSaveTask with that same
 * list, index and batchSize through ThreadUtils.runOnUiThread. The batch is delivered once
 * batchSize such tasks have run.
 */
package app.camera2;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import files.FileTasks;
import threads.ThreadUtils;

public final class FileProgressListener implements FileTasks.ProgressCallback {

    public final com.zhongjh.albumcamerarecorder.camera.f_2 owner;

    public final ArrayList paths;

    public final int index;

    public final int batchSize;

    @Override
    public final void onProgress(double progress, File file) {
        com.zhongjh.albumcamerarecorder.camera.f_2 owner = this.owner;
        ArrayList paths = this.paths;
        int index = this.index;
        int batchSize = this.batchSize;

        // the file is only taken once its progress has reached 1.0
        if (progress >= 1.0) {
            // A second report at 1.0 for the same file adds its path again and posts one more
            // task.
            paths.add(file.getAbsolutePath());
            Log.d(owner.d.a, file.getAbsolutePath());
            ThreadUtils.runOnUiThread(new BatchSaveTask(owner, index, batchSize, paths));
        }
    }

    public FileProgressListener(com.zhongjh.albumcamerarecorder.camera.f_2 owner, ArrayList paths, int index, int batchSize) {
        this.owner = owner;
        this.paths = paths;
        this.index = index;
        this.batchSize = batchSize;
    }


}
