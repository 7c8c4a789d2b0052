package app.event

/** EventBus event (posted sticky) that hands the segment maker's request code on once it finishes. */
class ResultEvent(val keepSourceBg: Int)
