// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.imgseg;

import android.util.SparseArray;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

/** No on-device model here: a frame yields no segmentation. */
public class MLImageSegmentationAnalyzer {
    static final String NOT_AVAILABLE = "Huawei ML image segmentation is not available in this build";

    /** An empty array: there is no result at index 0. */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        return new SparseArray<>();
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return CompletedTask.failure(new UnsupportedOperationException(NOT_AVAILABLE));
    }

    public void stop() {
    }
}
