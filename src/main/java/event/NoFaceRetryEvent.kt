package event

/**
 * EventBus event asking the screen that started face detection to let the user pick another photo
 * (CalleRixHomeActivity subscribes).
 */
class NoFaceRetryEvent
