// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.face;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.List;

/** No on-device model here: face analysis fails. */
public class MLFaceAnalyzer {
    static final String NOT_AVAILABLE = "Huawei ML face detection is not available in this build";

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        return CompletedTask.failure(new UnsupportedOperationException(NOT_AVAILABLE));
    }

    public void stop() {
    }
}
