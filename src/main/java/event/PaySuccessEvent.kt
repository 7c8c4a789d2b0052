package event

/**
 * Posted on the EventBus when WeChat reports a successful payment (WXPayEntryActivity).
 */
class PaySuccessEvent
