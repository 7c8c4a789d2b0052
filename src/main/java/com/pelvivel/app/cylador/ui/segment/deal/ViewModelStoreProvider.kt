/*
 * Hands back the wrapped activity's ViewModelStore each time it is invoked as a no-argument
 * function.
 */
package com.pelvivel.app.cylador.ui.segment.deal

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore{
      return activity.viewModelStore
    }

}
