/*
 * Plays back the video given by the "param:extra:video" extra in a VideoFragment and lets the user
 * save it with the current watermark. onCreate inflates the binding, adds the fragment once, sets
 * the expiration text, asks the view model to prepare the video at the requested level, and wires
 * the save and back-home buttons. applyWaterMark passes the watermark drawable to saveVideo and
 * subscribes a SaveResultObserver to the outcome. showMemberDialog offers a route to
 * MemberActivity.
 */
package com.pelvivel.app.cylador.ui.video.result;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.member.MemberActivity;

import route.ActivityAnnotation;

import base.BaseActivity;

import callback.SaveResultObserver;

import databinding.ActivityVideoResultBinding;

import dialog.DialogListener;
import dialog.MemberDialog;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import listener.BackHomeClickListener;

import util.BarUtils;

import video.VideoFragment;

import videoresult.SaveClickListener;
import videoresult.VideoResultViewModel;

@ActivityAnnotation
public final class VideoResultActivity extends BaseActivity {

  public static final int DEFAULT_INDEX = 0;

  public final Lazy pathLazy = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      final String stringExtra = getIntent().getStringExtra("param:extra:video");
      // A missing video extra throws NullPointerException on the first getPath call, which
      // onCreate makes.
      Objects.requireNonNull(stringExtra);
      return stringExtra;
    }
  });

  public final Lazy levelLazy = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      // Level 2 is used when the caller supplies none.
      return getIntent().getIntExtra("param:extra:level", 2);
    }
  });

  public final Lazy fragmentLazy = LazyKt.lazy(new Function0() {
    @Override
    public Object invoke() {
      // Created once from the path, and only placed when the fragment manager holds no fragment
      // with the video tag.
      return VideoFragment.newInstance(getPath());
    }
  });

  public final Lazy bindingLazy = LazyKt.lazy(new VideoResultBindingProvider(this));

  public final Lazy viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VideoResultViewModel.class),
      new VideoResultViewModelStoreProvider(this), new VideoResultFactoryProvider(this));

  public final String getPath() {
    return (String) pathLazy.getValue();
  }

  public final ActivityVideoResultBinding getBinding() {
    return (ActivityVideoResultBinding) bindingLazy.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    x();
    setContentView(getBinding().root);
    BarUtils.setup(this, false, false, 3);
    final FragmentManager supportFragmentManager = getSupportFragmentManager();
    // After recreation the fragment manager restores the earlier fragment under this tag, so the
    // check keeps a second VideoFragment out of flContent.
    if (supportFragmentManager.findFragmentByTag("tag_video_fragment") == null) {
      final androidx.fragment.app.b_2 fragmentTransaction = new androidx.fragment.app.b_2(
          supportFragmentManager);
      fragmentTransaction.j(getBinding().flContent.getId(), (VideoFragment) fragmentLazy.getValue(), "tag_video_fragment");
      fragmentTransaction.d();
    }
    // The expiration string resource is formatted with the fixed argument 7.
    getBinding().dateText.setText(getString(R.string.worker_expiration_time, 7));
    ((VideoResultViewModel) viewModelLazy.getValue()).prepareVideo(this, getPath(), ((Integer) levelLazy.getValue()).intValue());
    final View saveButton = getBinding().btnSave;
    // The listener receives the button itself, the value 300L and this activity.
    saveButton.setOnClickListener(new SaveClickListener(saveButton, 300L, this));
    getBinding().ivBackHome.setOnClickListener(new BackHomeClickListener(this));
  }

  public final void showMemberDialog(int level) {
    // The level is passed through unchanged to the dialog.
    final MemberDialog dialog = MemberDialog.newInstance(level);
    dialog.listener = new DialogListener() {
      @Override
      public void onConfirm() {
        // Confirming opens MemberActivity from this screen; cancelling leaves the screen
        // unchanged.
        MemberActivity.start(VideoResultActivity.this);
        dialog.j();
      }

      @Override
      public void onCancel() {

      }
    };
    dialog.i(getSupportFragmentManager(), MemberDialog.class.getSimpleName());
  }

  public final void applyWaterMark() {
    // The drawable is read when the method is called, so it reflects the watermark view's current
    // state.
    final Drawable waterMark = getBinding().wmvWaterMark.getWaterMark();
    ((VideoResultViewModel) viewModelLazy.getValue()).saveVideo(this, getPath(), waterMark).f(this, new SaveResultObserver(this));
  }
}
