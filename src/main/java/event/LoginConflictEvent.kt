package event

/**
 * Posted on the EventBus when the server says the account has logged in somewhere else.
 */
class LoginConflictEvent
