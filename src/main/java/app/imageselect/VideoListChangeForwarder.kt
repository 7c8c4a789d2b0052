/*
 * Forwards the video picker's chosen URLs to the owner's onUrlsSelectionChanged when it is set.
 */
package app.imageselect

class VideoListChangeForwarder(val owner: MainResourceDialog2) : (ArrayList<String>) -> Unit {
    override fun invoke(data: ArrayList<String>) {
        owner.onUrlsSelectionChanged?.invoke(data)
    }
}
