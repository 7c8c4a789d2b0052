/*
 * Takes one argument and casts it to Int?, discarding it; a non-Int argument throws.
 */
package app.home2

object IgnoreIntegerLambda : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val value : Int? = p1 as Int?
    }

}
