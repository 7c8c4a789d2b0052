package app.api;

import com.pelvivel.app.cylador.data.bean.CalleRixBean;
import com.pelvivel.app.cylador.data.bean.GetUploadInfo;
import com.pelvivel.app.cylador.data.bean.ImageBean;
import com.pelvivel.app.cylador.data.bean.DorleBexBean;
import com.pelvivel.app.cylador.data.bean.ImageTagBean;
import com.pelvivel.app.cylador.data.bean.MannequinBean;
import com.pelvivel.app.cylador.data.bean.MannequinTab;
import com.pelvivel.app.cylador.data.bean.ResponseBean;
import com.pelvivel.app.cylador.data.bean.TagBean;
import com.pelvivel.app.cylador.data.bean.ThirdResponseBean;
import com.pelvivel.app.cylador.data.bean.VideoDetail;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit declaration of the image content service, written as compiled Kotlin suspend functions:
 * each takes a trailing Continuation and returns Object. Most endpoints page with
 * pageIndex/pageSize or pageNum/pageSize and unwrap a ResponseBean. The URL-parameter methods
 * instead take a full address per call and return either a raw body or a ThirdResponseBean holding
 * an untyped map. DefaultImpls fills in the default for getFunctionTagList when a Kotlin caller
 * omits v.
 */
public interface ImageApi {
    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * paths that start with "/" replace that path from the host root, so the two styles can reach
     * different URLs if the base URL has a path.
     */
    @GET("api/v1/processImage/picture/tabList")
    Object getMannequinTabs(@Query("pkg") String pkg, @Query("pictureUseType") int pictureUseType, @Query("pictureVersion") int pictureVersion, @Query("pictureCategoryType") int pictureCategoryType, Continuation<? super ResponseBean<List<MannequinTab>>> continuation);
    @GET("/api/v1/processImage/picture/list")
    Object getMannequinList(@Query("pkg") String pkg, @Query("pictureCategory") long pictureCategory, @Query("pictureUseType") int pictureUseType, @Query("pictureVersion") int pictureVersion, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super ResponseBean<List<MannequinBean>>> continuation);

    @GET("/api/v1/processImage/sourceData/banner")
    Object getBanner(@Query("pkg") String pkg, Continuation<? super ResponseBean<List<ImageBean>>> continuation);

    @GET("api/v1/processImage/sourceData/dynamicPictureList")
    Object getDynamicPictureList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("pkg") String pkg, Continuation<? super ResponseBean<List<CalleRixBean>>> continuation);

    @GET("/api/v1/processImage/new/sourceData/indexTagList")
    Object getIndexTagList(@Query("v") int v, @Query("tagFilter") int tagFilter, Continuation<? super ResponseBean<List<TagBean>>> continuation);


    @GET("/api/v1/processImage/new/sourceData/indexSourceList")
    Object getIndexSourceList(@Query("tagId") long tagId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("pkg") String pkg, Continuation<? super ResponseBean<List<ImageBean>>> continuation);


    @GET("/api/v1/processImage/new/sourceData/functionTagList")
    Object getFunctionTagList(@Query("functionType") int functionType, @Query("v") int v, Continuation<? super ResponseBean<List<ImageTagBean>>> continuation);

    @GET("/api/v1/processImage/new/sourceData/functionSourceList")
    Object getFunctionSourceList(@Query("tagId") long tagId, @Query("functionType") int functionType, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("v") int v, Continuation<? super ResponseBean<List<ImageBean>>> continuation);

    /**
     * The next three methods hit the same sourceDetail endpoint and differ only in the bean the
     * body is parsed into. The caller picks the method that matches the functionType it sends.
     */
    @GET("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getImageDetail(@Query("sourceId") long sourceId, @Query("functionType") int functionType, Continuation<? super ResponseBean<ImageBean>> continuation);

    @GET("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getDorleBexDetail(@Query("sourceId") long sourceId, @Query("functionType") int functionType, Continuation<? super ResponseBean<DorleBexBean>> continuation);

    @GET("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getVideoDetail(@Query("sourceId") long sourceId, @Query("functionType") int functionType, Continuation<? super ResponseBean<VideoDetail>> continuation);

    @GET("/api/v1/processImage/new/sourceData/otherSourceList")
    Object getOtherSourceList(@Query("v") int v, @Query("tagId") long tagId, @Query("sourceId") long sourceId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("functionType") int functionType, Continuation<? super ResponseBean<List<DorleBexBean>>> continuation);

    @GET("/api/v1/processImage/new/sourceData/sourceSlide")
    Object getSourceSlide(@Query("sourceId") long sourceId, @Query("tagId") long tagId, @Query("type") int type, @Query("pageSize") int pageSize, @Query("functionType") int functionType, @Query("v") int v, Continuation<? super ResponseBean<List<VideoDetail>>> continuation);

    @GET("/api/v1/processImage/upload")
    Object getUploadInfo(@Query("contentType") String contentType, @Query("objectName") String objectName, Continuation<? super ResponseBean<GetUploadInfo>> continuation);

    /**
     * The URL is supplied per call, and its query gets Action, Version and every entry of params.
     * The raw ResponseBody is returned unparsed, and the caller has to close it.
     */
    @POST
    Object postAction(@Url String url, @Query("Action") String action, @Query("Version") String version, @QueryMap Map<String, String> params, Continuation<? super ResponseBody> continuation);

    /**
     * Same as downloadRaw apart from the extra Streaming annotation; keep the two distinct.
     */
    @GET
    @Streaming
    Object downloadStream(@Url String url, Continuation<? super ResponseBody> continuation);

    @GET
    Object downloadRaw(@Url String url, Continuation<? super ResponseBody> continuation);

    /**
     * Headers from the map are added to this request only. The body is sent as given, with the
     * content type set by the RequestBody.
     */
    @PUT
    Object putObject(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    /**
     * The result map is untyped, so callers must read fields by key and cast the values
     * themselves.
     */
    @GET
    Object getJobResult(@Url String url, @Query("jobId") String jobId, Continuation<? super ThirdResponseBean<Map<String, Object>>> continuation);

    @GET
    Object getDynamicUrl(@Url String url, @Query("imageUrl") String imageUrl, @Query("param") String param, Continuation<? super ThirdResponseBean<Map<String, Object>>> continuation);


    /**
     * Kotlin callers that omit a defaulted argument go through this bridge instead of calling
     * getFunctionTagList directly. The handler argument is ignored.
     */
    public static final class DefaultImpls {
        // Bit 2 of the mask means the caller left "v" at its default.
        public static Object getFunctionTagList$default(ImageApi api, int functionType, int v, Continuation continuation, int mask, Object handler) {
            // For example, mask 2 replaces whatever v was passed with the fixed default, while
            // mask 0 passes the caller's v through. Only this bit is checked, so functionType is
            // always used as given.
            if ((mask & 2) != 0) {
                v = 103210;
            }
            return api.getFunctionTagList(functionType, v, continuation);
        }
    }
}
