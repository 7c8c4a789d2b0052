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
import com.google.gson.d_2;

public final class ApiHolder {
    /**
     * Has no custom adapters. Use gson below whenever Bitmap, Matrix, Size, SourceType or
     * SourceItem values are involved.
     */
    public final static Gson defaultGson = new d_2().a();
    public final static Gson gson;

    static {
        final d_2 gsonBuilder = new d_2();
        gsonBuilder.b(Bitmap.class, new JsonBitmap());
        gsonBuilder.b(Matrix.class, new JsonMatrix());
        gsonBuilder.b(Size.class, new JsonSize());
       gsonBuilder.b(SourceType.class, new JsonStickerSourceType());
        gsonBuilder.b(SourceItem.class, new JsonStickerSource());
        gson = gsonBuilder.a();
    }

    /**
     * Built during class initialization, so a failure in ApiClients makes ApiHolder itself fail to
     * load.
     */
    public final static ImageApi imageApi = ApiClients.imageApi.b(ImageApi.class);


    /**
     * Uses the baiduApi client, which is separate from the image client above.
     */
    public final static BaiduFaceApi baiduFaceApi = ApiClients.baiduApi.b(BaiduFaceApi.class);

}
