package gl

/**
 * shaders holds the compiled GlShader stages given to the constructor.
 */
open class ShaderProgram(
    val programId: Int, val separable: Boolean, vararg val shaders: GlShader
)
{

    /**
     * Starts false for every new program.
     */
    var ready = false
}
