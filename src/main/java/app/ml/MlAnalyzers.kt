package app.ml

import com.huawei.hms.mlsdk.common.MLAnalyzerFactory
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer

/**
 * The shared HMS ML Kit analyzers, created on first use.
 */
object MlAnalyzers {

    /** Face detection (borders of the faces in a frame). */
    val faceDetector: MLFaceAnalyzer by lazy {
        MLAnalyzerFactory.getInstance().faceAnalyzer
    }

    /** Image segmentation (foreground bitmap and per-pixel masks). */
    val segmenter: MLImageSegmentationAnalyzer by lazy {
        MLAnalyzerFactory.getInstance().imageSegmentationAnalyzer
    }
}
