// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
// Rule (stubs.pixels.ForegroundRule): the foreground is every region of pixels that differ from the
// picture's border colour; the result is the picture with all other pixels transparent, and masks hold
// 1 for foreground pixels and 0 for background ones. A picture of one colour gives an all-0 mask.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import stubs.pixels.ForegroundRule;

public class MLImageSegmentationAnalyzer {

    /** The result sits at index 0. */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> results = new SparseArray<>();
        results.put(0, segment(frame));
        return results;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return CompletedTask.success(segment(frame));
    }

    public void stop() {
    }

    private static MLImageSegmentation segment(MLFrame frame) {
        int width = frame.bitmap().getWidth(), height = frame.bitmap().getHeight();
        int[] argb = frame.pixels();
        ForegroundRule rule = new ForegroundRule(argb, width, height);
        Bitmap cut = Bitmap.createBitmap(rule.cutOut(argb), width, height, Bitmap.Config.ARGB_8888);
        return new MLImageSegmentation(cut, rule.mask);
    }
}
