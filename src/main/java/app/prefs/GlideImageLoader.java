package app.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.core.ImageRequestBuilder;
import com.luck.picture.lib.PictureExternalPreviewActivity$a_2$a;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import f2.x_2;

import java.util.Objects;

/**
 *
 * Description：Glide加载图片引擎
 */
public class GlideImageLoader implements fb.a_2 {
    /**
     * Created lazily. The second null check under the lock keeps two threads racing on the first
     * call from creating two instances.
     */
    public static GlideImageLoader instance = null;
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }
    /**
     * Same chain as d apart from the arguments: both transformations and 180 by 180 here, q0(true)
     * and 200 by 200 there.
     */
    @Override
    public void a(@NonNull Context context, @NonNull String url,@NonNull ImageView imageView){
        o2.a_2 request = (ImageRequestBuilder) ImageLoader.with(context).asDrawable().b0(url);
        w1.h_2[] transformations = {new f2.i_2(), new x_2(8)};
        // Throws NullPointerException here rather than later in the chain if no request was built.
        Objects.requireNonNull(request);
        ((ImageRequestBuilder) ((ImageRequestBuilder) request.H(new w1.d_2<>(transformations), true))
                .m0(180, 180)
                .c())
                .p0(0.5F)
                .n0(R.drawable.picture_image_placeholder)
                .T(imageView);
    }
    @Override
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {

        ((ImageRequestBuilder) ImageLoader.with(context)
                .asDrawable()
                .a0(url))
                .T(imageView);
    }

    /**
     * d shows the bitmap in exactly one of view and longView. The callback is told in d, g and h,
     * and h also checks which item is current before calling x().
     */
    @Override
    public void c(@NonNull Context context, @NonNull String url,@NonNull ImageView view,SubsamplingScaleImageView longView,kb.b_2 callback) {
        RequestBuilder request = Glide.with(context).asBitmap().a0(url);

        request.R(new p2.e_2(view){
            @Override
            public void d(@Nullable Object resource) {
                Bitmap bitmap = (Bitmap) resource;
                // Runs before the null check, so the callback fires even when no bitmap arrives.
                if(null != callback){
                    ((PictureExternalPreviewActivity$a_2$a) callback).this$1.this$0.n();
                }

                if(null == bitmap)return;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The image must be strictly taller than three widths: 1000 by 3001 counts as
                // long, 1000 by 3000 does not. Zero sizes never count.
                boolean eqLongImage = width > 0 && height > 0 && height > width * 3;

                longView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                view.setVisibility(eqLongImage ?  View.GONE : View.VISIBLE);
                if(eqLongImage){
                    longView.setQuickScaleEnabled(true);
                    longView.setZoomEnabled(true);
                    longView.setDoubleTapZoomDuration(100);
                    longView.setMinimumScaleType(2);
                    longView.setDoubleTapZoomDpi(2);
                    longView.C(new tb.a_2(bitmap,true),null,
                            new tb.b_2(0,new PointF(0,0), 0));
                }else{
                    ((ImageView)view).setImageBitmap(bitmap);
                }
            }

            @Override
            public void g(@Nullable Drawable drawable) {
                f(null);
                ((ImageView)view).setImageDrawable(drawable);
                if (null != callback) {
                    ((PictureExternalPreviewActivity$a_2$a) callback).this$1.this$0.n();
                }
            }

            @Override
            public void h(@Nullable Drawable drawable) {
                f(null);
                ((ImageView)view).setImageDrawable(drawable);
                if (null != callback) {
                    PictureExternalPreviewActivity$a_2$a holder = (PictureExternalPreviewActivity$a_2$a) callback;
                    int finalCurrent = holder.this$1.this$0.r.getCurrentItem();
                    LocalMedia currentMedia = holder.this$1.this$0.s.get(finalCurrent);
                    // Acts only if holder.val$a still matches the b of the media at the current
                    // item, so a result for an item no longer shown is ignored.
                    if (TextUtils.equals(holder.val$a, currentMedia.b)) {
                        holder.this$1.this$0.x();
                    }
                }
            }
        },null,request, s2.e_2.a);
    }


    @Override
    public void d(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        ((ImageRequestBuilder) ((ImageRequestBuilder) ImageLoader.with(context).asDrawable().b0(url))
                .m0(200, 200)
                .c())
                .r0(0.5F)
                .q0(true)
                .n0(R.drawable.picture_image_placeholder)
                .T(imageView);
    }
}
