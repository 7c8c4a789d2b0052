/*
 * Supplies the activity's default ViewModel factory on demand, so ViewModelLazy fetches it only
 * when the view model is first created.
 */
package com.pelvivel.app.cylador.ui.segment.make

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(

    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
