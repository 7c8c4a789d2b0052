package gl

/**
 * shaders holds the compiled Shader2 stages given to the constructor.
 */
open class ShaderProgram(
    val programId: Int, val separable: Boolean, vararg val shaders: Shader2
)
{

    /**
     * Starts false for every new program.
     */
    var ready = false
}
