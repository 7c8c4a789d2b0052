package com.pelvivel.app.cylador.data.bean.exception

/**
 * Thrown when a list of the user's pictures or cutouts turns out empty.
 */
class ImageEmptyException : Exception("image list is empty")
