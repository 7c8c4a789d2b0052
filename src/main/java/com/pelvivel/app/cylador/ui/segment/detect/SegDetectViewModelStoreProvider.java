/*
 * Hands SegDetectActivity's ViewModelLazy that activity's own ViewModelStore, so the view model is
 * stored in and reused from it.
 */
package com.pelvivel.app.cylador.ui.segment.detect;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's {@link ViewModelStore}.
 */
public final class SegDetectViewModelStoreProvider implements Function0 {

  public final ComponentActivity activity;

  public SegDetectViewModelStoreProvider(ComponentActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    return activity.getViewModelStore();
  }
}
