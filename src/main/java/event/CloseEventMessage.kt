package event

/**
 * EventBus event asking open pick dialogs (such as the image selector) to close; carries no data.
 */
class CloseEventMessage
