package app.dialog2

/**
 * Told when the user taps the button of FaceNotDetectDialog (the dialog then dismisses itself).
 */
interface FaceNotDetectListener {
    fun onFinished()
}
