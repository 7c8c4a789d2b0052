/*
 * Hands ViewModelLazy the activity's ViewModelStore, so the segment view model lives in that
 * activity's scope.
 */
package com.pelvivel.app.cylador.ui.segment.make

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(

    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
