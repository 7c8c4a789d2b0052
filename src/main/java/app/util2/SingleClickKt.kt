package app.util2

import android.view.View
import android.widget.Checkable

/**
 * Sets a click listener that drops clicks closer than [interval] ms to the last accepted one;
 * Checkable views pass every click. The clicked view is passed to the block.
 */
fun <T : View> T.singleClick(interval: Long = 300L, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > interval || this is Checkable) {
            lastClickTime = currentTimeMillis
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
