package app.media.deal

/**
 * What an ItemActionClickListener does: report the row click, or flip the row's shown flag.
 */
internal enum class ActionType {
    Item,
    Switch
}
