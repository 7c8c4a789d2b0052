/*
 * Glide request manager whose builders come from ImageRequestBuilder and whose stored options are
 * ImageRequestOptions. Glide's asBitmap and asDrawable build their requests through as, and the
 * narrowing casts in the typed overrides and load helpers rely on that override. The
 * loadDrawableRes, loadAny and loadString helpers all start from asDrawable, so callers get a
 * drawable request without a cast of their own.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.pelvivel.app.cylador.core.ImageRequestBuilder;
import com.pelvivel.app.cylador.core.ImageRequestOptions;


@SuppressWarnings("all")
public class AppRequestManager extends RequestManager {
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as( @NonNull Class<ResourceType> resourceClass) {
        // Creates every request as an ImageRequestBuilder and passes this manager, the Glide
        // instance and the context along to it.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        // Goes through the overridden asDrawable so that the returned builder is the
        // ImageRequestBuilder the cast expects.
        return (ImageRequestBuilder<Drawable>) asDrawable().load(drawable);
    }

    @Override
    protected synchronized void setRequestOptions(@NonNull RequestOptions toApply) {
        // Stored options are always an ImageRequestOptions. Anything else is applied to a fresh
        // instance before being stored.
        if (toApply instanceof ImageRequestOptions) {
            super.setRequestOptions(toApply);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(toApply));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadDrawableRes(@DrawableRes @Nullable @RawRes Integer o) {
        // The raw cast skips the generic check. It holds because the builder comes from
        // asDrawable. A null resource id is passed to Glide unchanged.
        return (ImageRequestBuilder) asDrawable().load(o);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadAny(@Nullable Object o) {
        return (ImageRequestBuilder) asDrawable().load(o);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadString(@Nullable String s) {
        return (ImageRequestBuilder) asDrawable().load(s);
    }


}
