/*
 * Mutable record of one face image: age defaults to -1, imgResId is required, and the unlock,
 * preload and watermark flags carry defaults.
 */
package app.fenvanix

data class FaceBean(
    var age: Int = -1,
    var imgResId: Int,
    /**
     * 原图路径
     */
    var sourcePath: String? = null,
    /**
     * 结果路径
     */
    var outputPath: String? = null,
    var isUnlocked: Boolean = false,
    var isPreLoad: Int = 0,
    var isShowWaterMake: Boolean = true,
) {

    override fun toString(): String {
        return "FaceBean(age=$age, imgResId=$imgResId, sourcePath=$sourcePath, outputPath=$outputPath, isUnlocked=$isUnlocked, isPreLoad=$isPreLoad, isShowWaterMake=$isShowWaterMake)"
    }
}
