/*
 * Marks an image as coming from the camera or the gallery; LoadImageFlow picks the face detector
 * by it.
 */
package app.imageload

sealed class ImageSource {
        object CameraSource : ImageSource()
        object GallerySource : ImageSource()
    }
