/*
 * Hands VideoResultActivity's ViewModelLazy that activity's own ViewModelStore, so the
 * VideoResultViewModel is stored in and reused from it.
 */
package com.pelvivel.app.cylador.ui.video.result;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's {@link ViewModelStore}.
 */
public final class VideoResultViewModelStoreProvider implements Function0 {

  public final ComponentActivity activity;

  public VideoResultViewModelStoreProvider(ComponentActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    return activity.getViewModelStore();
  }
}
