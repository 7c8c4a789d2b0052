// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
// Rule (stubs.pixels.ForegroundRule): every region of pixels that differ from the picture's border colour
// is one person, and its face is the square at the top of the region's box. A picture of one colour has
// no face: the task succeeds with an empty list.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

import stubs.pixels.ForegroundRule;

public class MLFaceAnalyzer {

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        ForegroundRule rule = new ForegroundRule(frame.pixels(), frame.bitmap().getWidth(), frame.bitmap().getHeight());
        List<MLFace> faces = new ArrayList<>();
        for (int[] box : rule.faces()) {
            faces.add(new MLFace(new Rect(box[0], box[1], box[2], box[3])));
        }
        return CompletedTask.success(faces);
    }

    public void stop() {
    }
}
