package event

/**
 * Posted on the EventBus while a detection runs; text describes the current step (SegDetectDialog
 * shows it).
 */
class DetectProgressEvent(val text: String)
