/*
 * Pairs an optional list of renderables with an end flag.
 */
package video.segment

import app.drawing2.Renderable

data class DrawTask(val frameList: List<Renderable>?, val end: Boolean = false) {

    override fun toString(): String = "FrameListWrapper(frameList=$frameList, end=$end)"
}
