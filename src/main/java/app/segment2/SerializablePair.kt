/*
 * Mutable, Java-serializable pair whose text reads like Kotlin's Pair.
 */
package app.segment2

import java.io.Serializable

data class SerializablePair<A, B>(
    var first: A,
    var second: B
) : Serializable {

    override fun toString(): String = "Pair(first=$first, second=$second)"
}
