package com.pelvivel.app.cylador.ui.callerix

import adapter.CalleRixAdapter

/**
 * The path picked for the tapped item opens video detection for that item, with the mode it was
 * picked with.
 */
class ItemClickCallback(
    private val activity: CalleRixHomeActivity,
    private val adapter: CalleRixAdapter,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        CalleRixHomeActivity.openVideoDetect(activity, filePath, activity.photoType, adapter.items[position])
    }
}
