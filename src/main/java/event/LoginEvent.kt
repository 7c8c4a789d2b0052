package event

/**
 * Posted on the EventBus after the user profile has been fetched and stored (AppPrefs.user).
 */
class LoginEvent
