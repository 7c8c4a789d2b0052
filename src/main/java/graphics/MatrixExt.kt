package graphics

import android.graphics.Matrix
import kotlin.math.atan2
import kotlin.math.sqrt

/** Translation (x, y) of this matrix. */
fun Matrix.getTranslation(): Pair<Float, Float> {
    val values = FloatArray(9)
    getValues(values)
    return values[Matrix.MTRANS_X] to values[Matrix.MTRANS_Y]
}

/** Rotation of this matrix in degrees. */
fun Matrix.getRotation(): Float {
    val values = FloatArray(9)
    getValues(values)
    return Math.toDegrees(atan2(values[Matrix.MSKEW_Y].toDouble(), values[Matrix.MSCALE_X].toDouble())).toFloat()
}

/** Uniform scale of this matrix (length of the rotated x axis). */
fun Matrix.getScale(): Float {
    val values = FloatArray(9)
    getValues(values)
    val scaleX = values[Matrix.MSCALE_X]
    val skewY = values[Matrix.MSKEW_Y]
    return sqrt(scaleX * scaleX + skewY * skewY)
}
