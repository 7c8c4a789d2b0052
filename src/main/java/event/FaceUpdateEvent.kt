package event

/**
 * EventBus event: the user's cutouts changed, so the cutout preview tabs reload their lists.
 */
class FaceUpdateEvent
