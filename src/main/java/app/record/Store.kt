package app.record

import android.content.Context

/**
 * A named store of one app on this device. [key] identifies it in the device records: the name
 * and the id joined by '_', for example "cutout_42".
 */
class Store(val name: String, val context: Context, val id: String) {
    val key: String
        get() = name + "_" + id
}
