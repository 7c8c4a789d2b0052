package app.prefs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.util2.CrashReportingCallback;

/**
 * The casts throw ClassCastException unless Glide hands out AppRequestManager instances, which
 * com.bumptech.glide.GeneratedAppGlideModuleImpl makes it do.
 */
public final class ImageLoader {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    @NonNull
    public static AppRequestManager with(@NonNull View view) {
        return (AppRequestManager) Glide.with(view);
    }

    /**
     * Loads {@code request} into {@code view}; a failed load of {@code url} is sent to the crash
     * reports.
     */
    public static <T> void loadImage(@Nullable String url, @NonNull RequestBuilder<T> request, @NonNull ImageView view) {
        request.addListener(new CrashReportingCallback<T>(url)).into(view);
    }
}
