package app.exception

/** A server video task failed or returned no usable result. */
class VideoTaskException : Exception("video task failed")
