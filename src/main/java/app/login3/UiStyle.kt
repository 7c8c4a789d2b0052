package app.login3

import androidx.annotation.StyleRes

/**
 * Style resource of the one-key login page; -1 means none.
 */
data class UiStyle(@StyleRes val value: Int)
