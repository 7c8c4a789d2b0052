/*
 * Shows the image named by the "path" extra, runs a detection on it while a loading dialog is up,
 * and can hand a new path back to the screen that launched it. start packs the path, data, bean
 * and request code into the intent, and each extra is read lazily on first use. onCreate inflates
 * the binding, loads the image, shows loading, starts detectFromUri and subscribes the view
 * model's detectResult. onActivityResult forwards a later result's "path" back to the caller, and
 * only does so when a code was supplied.
 */
package com.pelvivel.app.cylador.ui.segment.detect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelLazy;

import com.pelvivel.app.cylador.data.bean.ImageBean;
import com.pelvivel.app.cylador.data.bean.DorleBexBean;

import route.ActivityAnnotation;

import base.BaseCompatActivity;

import common.KtxUtils;

import databinding.ActivitySegDetectBinding;

import dialog.LoadingDialog;

import image.ImageLoader;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import segdetect.DetectBlock;
import segdetect.SegDetectObserver;
import segdetect.SegDetectViewModel;

import util.BarUtils;

@ActivityAnnotation
public final class SegDetectActivity extends BaseCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Reading is deferred until first access, when the intent is available; a missing path extra
     * becomes an empty string, which the image load and Uri.parse in onCreate then receive.
     */
    public final Lazy pathLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final String stringExtra = getIntent().getStringExtra("path");
            return stringExtra == null ? "" : stringExtra;
        }
    });

    /**
     * Throws NullPointerException on first access if no data extra was supplied, so callers should
     * launch through start.
     */
    public final Lazy dataLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Parcelable parcelableExtra = getIntent().getParcelableExtra("data");
            Objects.requireNonNull(parcelableExtra);
            return (DorleBexBean) parcelableExtra;
        }
    });

    public final Lazy beanLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            final Parcelable parcelableExtra = getIntent().getParcelableExtra("bean");
            Objects.requireNonNull(parcelableExtra);
            return (ImageBean) parcelableExtra;
        }
    });

    public final Lazy codeLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // Defaults to -1 when absent, and onActivityResult treats -1 as "forward nothing".
            return getIntent().getIntExtra("code", -1);
        }
    });

    public final Lazy loadingDialogLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // Built once from the path, so showLoading and hideLoading act on the same dialog
            // instance.
            return LoadingDialog.newInstance(getPath());
        }
    });

    public final Lazy bindingLazy = LazyKt.lazy(new SegDetectBindingProvider(this));

    /**
     * Resolved on first getValue against this activity's ViewModelStore, so every access returns
     * the same SegDetectViewModel and it survives configuration changes.
     */
    public final Lazy viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SegDetectViewModel.class),
            new SegDetectViewModelStoreProvider(this), new SegDetectFactoryProvider(this));

    public SegDetectActivity() {
        super();
    }

    public final String getPath() {
        return (String) pathLazy.getValue();
    }

    public final int getCode() {
        return ((Number) codeLazy.getValue()).intValue();
    }

    public final LoadingDialog getLoadingDialog() {
        return (LoadingDialog) loadingDialogLazy.getValue();
    }

    public final ActivitySegDetectBinding getBinding() {
        return (ActivitySegDetectBinding) bindingLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        BarUtils.setup(this, true, false, 2);
        ImageView imageView = getBinding().ivImage;
        ImageLoader.load(imageView, this, getPath(), 0, false, 12);
        // Loading is requested before detection starts.
        showLoading();
        final Uri parse = Uri.parse(getPath());
        // Detection output is observed with a SegDetectObserver of index 1, while detectResult,
        // subscribed right after, uses DEFAULT_INDEX 0.
        detectFromUri(parse);
        ((SegDetectViewModel) viewModelLazy.getValue()).detectResult.f(this, new SegDetectObserver(this, DEFAULT_INDEX));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Started without a code, this screen ignores every result and stays open.
        if (getCode() == -1) return;
        // Any non-OK result, whatever its request code, cancels this screen and closes it without
        // a transition animation.
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Reached only with RESULT_OK; started with code 7, an OK result for request 7 carrying
        // path "x" is returned as path "x", while an OK result for another request leaves the
        // screen open.
        if (requestCode == getCode() && resultCode == Activity.RESULT_OK) {
            final Intent intent = new Intent();
            // The returning activity must supply an intent, otherwise this throws before any
            // result is set.
            Objects.requireNonNull(data);
            intent.putExtra("path", data.getStringExtra("path"));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 显示加载动画
     */
    public final void showLoading() {
        // Skips the dialog call when a fragment with this tag is already registered, so a repeat
        // call adds no second dialog.
        if (getSupportFragmentManager().findFragmentByTag("tag_detect_loading") != null) return;
        getLoadingDialog().i(getSupportFragmentManager(), "tag_detect_loading");
    }

    /**
     * 隐藏加载动画
     */
    public final void hideLoading() {
        // Has no effect when no fragment with the loading tag exists, e.g. before showLoading or
        // on a second call.
        if (getSupportFragmentManager().findFragmentByTag("tag_detect_loading") == null) return;
        getLoadingDialog().j();
    }

    /**
     * 识别主体
     */
    public final void detectFromUri(Uri uri) {
        final SegDetectViewModel viewModel = (SegDetectViewModel) viewModelLazy.getValue();
        // KtxUtils.liveData wraps a DetectBlock holding the uri, this activity and the shared view
        // model, and its result is subscribed with observer index 1.
        KtxUtils.liveData(null, 0L, new DetectBlock(uri, this, viewModel, null), 3)
                .f(this, new SegDetectObserver(this, 1));
    }

    public static final void start(String path, DorleBexBean data, ImageBean bean, Activity context, int code) {
        final Intent intent = new Intent(context, SegDetectActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("data", data);
        intent.putExtra("bean", bean);
        intent.putExtra("code", code);
        // The code is stored both as an extra and as the request code, so onActivityResult can
        // match requestCode against getCode().
        context.startActivityForResult(intent, code);
    }
}
