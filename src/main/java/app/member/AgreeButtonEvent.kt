package app.member

/**
 * Sticky EventBus event posted by VipChecker when the SKU config pre-ticks the member agreement;
 * the member pages then tick their agreement box from AppPrefs.agreeButton.
 */
class AgreeButtonEvent
