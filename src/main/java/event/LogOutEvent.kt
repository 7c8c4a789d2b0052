package event

/**
 * Posted on the EventBus when the user logs out.
 */
class LogOutEvent
