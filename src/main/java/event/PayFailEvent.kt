package event

/**
 * Posted on the EventBus when WeChat reports a failed or cancelled payment (WXPayEntryActivity).
 */
class PayFailEvent
