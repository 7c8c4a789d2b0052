package app.exception

/** The picture holds no face to work on. */
class NoFaceException : Exception("no face found")
