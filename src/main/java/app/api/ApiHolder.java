/*
 * Holds process-wide singletons that are built once, when the class is first used: two Gson
 * instances and two Retrofit service proxies. defaultGson has no custom adapters. gson adds
 * adapters for Android Bitmap, Matrix and Size and for the source types, so those objects can be
 * written and read as JSON. The service proxies are created from the Retrofit instances that
 * ApiClients.INSTANCE returns.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Size;

import app.media.task.SourceItem;
import app.media.task.SourceType;

import com.pelvivel.app.cylador.data.http.gson.JsonBitmap;
import com.pelvivel.app.cylador.data.http.gson.JsonMatrix;
import com.pelvivel.app.cylador.data.http.gson.JsonSize;
import com.pelvivel.app.cylador.data.http.gson.JsonStickerSource;
import com.pelvivel.app.cylador.data.http.gson.JsonStickerSourceType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ApiHolder {
    public final static Gson defaultGson = new GsonBuilder().create();
    public final static Gson gson;

    static {
        // Every adapter has to be registered before create(). A Gson built earlier would not see
        // adapters added to the builder afterwards.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Bitmap.class, new JsonBitmap());
        gsonBuilder.registerTypeAdapter(Matrix.class, new JsonMatrix());
        gsonBuilder.registerTypeAdapter(Size.class, new JsonSize());
       gsonBuilder.registerTypeAdapter(SourceType.class, new JsonStickerSourceType());
        gsonBuilder.registerTypeAdapter(SourceItem.class, new JsonStickerSource());
        gson = gsonBuilder.create();
    }

    /**
     * Static fields initialise in textual order after the static block above. If ApiClients throws
     * here, ApiHolder fails to load and both Gson fields become unreachable.
     */
    public final static ImageApi imageApi = ApiClients.INSTANCE.getImageApi().create(ImageApi.class);


    public final static BaiduFaceApi baiduFaceApi = ApiClients.INSTANCE.getBaiduApi().create(BaiduFaceApi.class);

}
