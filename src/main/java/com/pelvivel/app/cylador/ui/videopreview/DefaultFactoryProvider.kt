/*
 * Hands back the activity's default ViewModel provider factory each time invoke runs.
 */
package com.pelvivel.app.cylador.ui.videopreview

import androidx.activity.ComponentActivity

class DefaultFactoryProvider(
  private val activity: ComponentActivity,
) : Function0<Any> {
  public override fun invoke(): Any = activity.defaultViewModelProviderFactory
}
