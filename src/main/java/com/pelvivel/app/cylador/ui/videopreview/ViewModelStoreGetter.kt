/*
 * Returns the activity's ViewModelStore each time invoke is called.
 */
package com.pelvivel.app.cylador.ui.videopreview

import androidx.activity.ComponentActivity

class ViewModelStoreGetter(
  private val activity: ComponentActivity,
) : Function0<Any> {
  public override fun invoke(): Any = activity.viewModelStore
}
