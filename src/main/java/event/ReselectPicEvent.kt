package event

/**
 * Asks the screen that started a cutout to open the photo picker again, for photo type type.
 */
class ReselectPicEvent(val type: Int)
