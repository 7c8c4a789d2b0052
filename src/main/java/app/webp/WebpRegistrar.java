/*
 * Extends d_2 and overrides b. b builds several WebP and animation decoders from the two pools
 * read off the glide object and hands each to registry.h with a bucket name, a source class and a
 * result class. ByteBuffer and InputStream sources both get Bitmap and BitmapDrawable routes, with
 * one decoder per source type shared between the two result types. Two further Bitmap routes share
 * byteBufferGifDecoder, and both j_2 routes are built on byteBufferWebpDecoder. A final registry.g
 * call binds j_2 to an l_2 instance.
 */
package app.webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;
import java.nio.ByteBuffer;

import m2.d_2;

import v1.e_2;
import v1.f_2;
import v1.g_2;
import v1.i_2;
import v1.j_2;
import v1.l_2;

public class WebpRegistrar extends d_2 {

    @Override
    public void b(Context context, c_2 glide, h_2 registry) {
        Resources resources = context.getResources();
        // These are the same pool instances held by glide, passed by reference into every decoder
        // built below.
        z1.d_2 bitmapPool = glide.a_5;
        z1.b_2 byteArrayPool = glide.e;
        // One downsampler backs both Bitmap decoders, so they share the same display metrics,
        // pools and registry.e() value.
        i_2 downsampler = new i_2(registry.e(), resources.getDisplayMetrics(), bitmapPool,
                byteArrayPool);
        v1.a_2 byteBufferGifDecoder = new v1.a_2(byteArrayPool, bitmapPool);
        v1.c_2 webpBitmapDecoder = new v1.c_2(downsampler);
        f_2 streamWebpBitmapDecoder =
                new f_2(downsampler, byteArrayPool);
        v1.d_2 byteBufferWebpDecoder =
                new v1.d_2(context, byteArrayPool, bitmapPool);

        registry.h("Bitmap", ByteBuffer.class, Bitmap.class, webpBitmapDecoder);
        registry.h("Bitmap", InputStream.class, Bitmap.class, streamWebpBitmapDecoder);
        // The same decoder instances are reused for the BitmapDrawable routes, passed to f2.a_2
        // with resources. Changing webpBitmapDecoder or streamWebpBitmapDecoder affects both
        // result types.
        registry.h(
                "BitmapDrawable",
                ByteBuffer.class,
                BitmapDrawable.class,
                new f2.a_2<ByteBuffer>(resources, webpBitmapDecoder));
        registry.h(
                "BitmapDrawable",
                InputStream.class,
                BitmapDrawable.class,
                new f2.a_2<InputStream>(resources, streamWebpBitmapDecoder));
        // Both source types reuse the single byteBufferGifDecoder built above.
        registry.h("Bitmap", ByteBuffer.class, Bitmap.class, new v1.b_2(byteBufferGifDecoder));
        registry.h("Bitmap", InputStream.class, Bitmap.class, new e_2(byteBufferGifDecoder));
        registry.h("legacy_prepend_all", ByteBuffer.class, j_2.class, byteBufferWebpDecoder);
        // The InputStream route wraps the ByteBuffer decoder and also receives byteArrayPool,
        // while the ByteBuffer route uses the decoder directly.
        registry.h("legacy_prepend_all", InputStream.class, j_2.class,
                new g_2(byteBufferWebpDecoder, byteArrayPool));
        registry.g(j_2.class, new l_2(0));
    }
}
