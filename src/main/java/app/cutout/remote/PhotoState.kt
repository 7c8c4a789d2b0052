package app.cutout.remote

/**
 * Source of the AI photo page's data. CalleRixViewModel creates it lazily; LoadAiPhotosCoroutine
 * reads it before loading the page through fetchVideoPage.
 */
class PhotoState
