/*
 * Holds drawing state for one shader program: four GlLocation lookups made at construction, any of
 * which throws if its name is missing, together with a matrix, a vertex buffer, bounds and the
 * last frame seen.
 */
package gl

import android.graphics.RectF
import app.buffer.BufferUtil
import app.gl.GlUtil
import app.render.Renderer

open class ShaderDrawer(
    handle: Int, vertexPositionName: String, vertexMvpMatrixName: String, matrixId: String,
    vertexId: String
) : ShaderProgram( handle, false) {
    /**
     * Copied so that changes do not touch the shared identity matrix.
     */
    var matrix = GlUtil.IDENTITY_MATRIX.copyOf()
    val matrixHandle: GlLocation = GlLocation(handle, 2, vertexId)
    /**
     * Space for four vertices of two floats each.
     */
    var vertexBuffer = BufferUtil.createFloatBuffer(4 * 2)
    val positionHandle: GlLocation = GlLocation(handle, 1, matrixId)
    val mvpHandle: GlLocation = GlLocation(handle, 1, vertexPositionName)
    val timestampHandle: GlLocation = GlLocation(handle, 2, vertexMvpMatrixName)
    var renderer: Renderer? = null
    val bounds = RectF()
    var lastFrame = -1
}
