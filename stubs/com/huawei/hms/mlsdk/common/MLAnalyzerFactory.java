// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.common;

import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

/**
 * Hands out the analyzers behind the app's MlAnalyzers holder (its segmentation analyzer and face
 * detector). The stand-in analyzers work by the rule in stubs.pixels.ForegroundRule.
 */
public final class MLAnalyzerFactory {
    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    private MLAnalyzerFactory() {
    }

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer() {
        return new MLImageSegmentationAnalyzer();
    }

    public MLFaceAnalyzer getFaceAnalyzer() {
        return new MLFaceAnalyzer();
    }
}
