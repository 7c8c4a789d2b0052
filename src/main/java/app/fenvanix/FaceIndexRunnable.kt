/*
 * Re-runs startModifyForFace for the currently selected face, found by its index.
 */
package app.fenvanix

class FaceIndexRunnable(private val fragment: ModifyAgeFragment) : Runnable {
    override fun run() {
        fragment.selectedFace?.let { fragment.startModifyForFace(fragment.faceArray.indexOf(it)) }
    }
}
