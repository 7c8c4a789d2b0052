package util

import android.view.View

/**
 * Sets a click listener from a lambda: view.onClick { ... }.
 */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
