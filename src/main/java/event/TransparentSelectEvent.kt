package event

/**
 * EventBus event: the background panel opened on its default tab, so the resource list selects
 * the transparent background.
 */
class TransparentSelectEvent
