package edit

/**
 * Bottom menu "text": the editor's add-text click (an empty text sticker, then its text input).
 */
typealias MenuTextClickListener = app.media.deal.AddTextStickerClickListener
