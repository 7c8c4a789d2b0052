package event

/**
 * Posted on the EventBus when a WeChat login finishes.
 */
class WxLoginEvent(val code: String)
