/*
 * Keeps one untyped elements slot filled by whichever constructor runs: a 16-slot array tracked by
 * head and tail, a GradientDrawable, or an m_2 that also sets head. grow() and duration each cast
 * elements, so each works only after its matching constructor.
 */
package app.ringbuffer

import android.graphics.drawable.GradientDrawable
import com.airbnb.lottie.m_2

class RingBuffer {

    lateinit var elements: Any

    var head = 0
    var tail = 0

    constructor() {
        elements = arrayOfNulls<Any>(16)
    }

    constructor(elements:GradientDrawable){
        this.elements = elements

    }

    // Doubles the capacity and unrolls the wrapped contents: [head..end) goes first, [0..head) after it.
    fun grow() {
        val oldElements = elements as Array<Any?>
        val oldSize = oldElements.size
        val newSize = oldSize shl 1
        val newElements = arrayOfNulls<Any>(newSize)
        oldElements.copyInto(newElements, startIndex = head)
        // Example: capacity 16 and head 5 copy old slots 5..15 to 0..10 and slots 0..4 to 11..15,
        // and then tail becomes 16.
        oldElements.copyInto(newElements, destinationOffset = oldSize - head, endIndex = head, startIndex = 0)


         elements = newElements

        head = 0
        tail = oldSize
    }

    constructor(drawable: m_2) {

        this.elements = drawable
        drawable.d = 768f / drawable.intrinsicWidth
        drawable.w()
        head = drawable.b.c().toInt()

    }

    val duration: Float
        get() {
            val drawable = elements as m_2
            val mComposition = drawable.b
            val frameRate = mComposition.m
            return frameRate
        }
}
