/*
 * The two singleton outcomes that the check classes emit about share-app availability.
 */
package app.videopreview

sealed class ShareAppState {

    object NotInstalled : ShareAppState()


    object Installed : ShareAppState()
}
