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

import wg.a_2;
import wg.f_2;
import wg.j_2;
import wg.o_2;
import wg.p;
import wg.t_2;
import wg.u_2;
import wg.w_2;
import wg.y_2;

/**
 * Each method is a Kotlin suspend function seen from Java. The last parameter is the Continuation,
 * and the result comes back as Object.
 */
public interface ImageApi {
    /**
     * This path has no leading slash, unlike most here; keep it as written.
     */
    @f_2("api/v1/processImage/picture/tabList")
    Object getMannequinTabs(@t_2("pkg") String pkg, @t_2("pictureUseType") int pictureUseType, @t_2("pictureVersion") int pictureVersion, @t_2("pictureCategoryType") int pictureCategoryType, Continuation<? super ResponseBean<List<MannequinTab>>> continuation);
    /**
     * Paging here is sent as pageNum, while the other list calls send pageIndex.
     */
    @f_2("/api/v1/processImage/picture/list")
    Object getMannequinList(@t_2("pkg") String pkg, @t_2("pictureCategory") long pictureCategory, @t_2("pictureUseType") int pictureUseType, @t_2("pictureVersion") int pictureVersion, @t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize, Continuation<? super ResponseBean<List<MannequinBean>>> continuation);

    @f_2("/api/v1/processImage/sourceData/banner")
    Object getBanner(@t_2("pkg") String pkg, Continuation<? super ResponseBean<List<ImageBean>>> continuation);

    @f_2("api/v1/processImage/sourceData/dynamicPictureList")
    Object getDynamicPictureList(@t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize, @t_2("pkg") String pkg, Continuation<? super ResponseBean<List<CalleRixBean>>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/indexTagList")
    Object getIndexTagList(@t_2("v") int v, @t_2("tagFilter") int tagFilter, Continuation<? super ResponseBean<List<TagBean>>> continuation);


    @f_2("/api/v1/processImage/new/sourceData/indexSourceList")
    Object getIndexSourceList(@t_2("tagId") long tagId, @t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize, @t_2("pkg") String pkg, Continuation<? super ResponseBean<List<ImageBean>>> continuation);


    @f_2("/api/v1/processImage/new/sourceData/functionTagList")
    Object getFunctionTagList(@t_2("functionType") int functionType, @t_2("v") int v, Continuation<? super ResponseBean<List<ImageTagBean>>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/functionSourceList")
    Object getFunctionSourceList(@t_2("tagId") long tagId, @t_2("functionType") int functionType, @t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize, @t_2("v") int v, Continuation<? super ResponseBean<List<ImageBean>>> continuation);

    /**
     * The three sourceDetail calls hit the same path with the same parameters. They differ only in
     * the type the response is parsed into.
     */
    @f_2("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getImageDetail(@t_2("sourceId") long sourceId, @t_2("functionType") int functionType, Continuation<? super ResponseBean<ImageBean>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getDorleBexDetail(@t_2("sourceId") long sourceId, @t_2("functionType") int functionType, Continuation<? super ResponseBean<DorleBexBean>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/sourceDetail")
    Object getVideoDetail(@t_2("sourceId") long sourceId, @t_2("functionType") int functionType, Continuation<? super ResponseBean<VideoDetail>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/otherSourceList")
    Object getOtherSourceList(@t_2("v") int v, @t_2("tagId") long tagId, @t_2("sourceId") long sourceId, @t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize, @t_2("functionType") int functionType, Continuation<? super ResponseBean<List<DorleBexBean>>> continuation);

    @f_2("/api/v1/processImage/new/sourceData/sourceSlide")
    Object getSourceSlide(@t_2("sourceId") long sourceId, @t_2("tagId") long tagId, @t_2("type") int type, @t_2("pageSize") int pageSize, @t_2("functionType") int functionType, @t_2("v") int v, Continuation<? super ResponseBean<List<VideoDetail>>> continuation);

    @f_2("/api/v1/processImage/upload")
    Object getUploadInfo(@t_2("contentType") String contentType, @t_2("objectName") String objectName, Continuation<? super ResponseBean<GetUploadInfo>> continuation);

    /**
     * Declares no path of its own; the target comes from url on each call. Action and Version go
     * out with capitalized names, and params are sent alongside them.
     */
    @o_2
    Object postAction(@y_2 String url, @t_2("Action") String action, @t_2("Version") String version, @u_2 Map<String, String> params, Continuation<? super ResponseBody> continuation);

    /**
     * Same as downloadRaw apart from the extra w_2 annotation; keep the two distinct.
     */
    @f_2
    @w_2
    Object downloadStream(@y_2 String url, Continuation<? super ResponseBody> continuation);

    @f_2
    Object downloadRaw(@y_2 String url, Continuation<? super ResponseBody> continuation);

    @p
    Object putObject(@y_2 String url, @j_2 Map<String, String> headers, @a_2 RequestBody requestBody, Continuation<? super ResponseBody> continuation);

    /**
     * Results are untyped maps, so callers read fields by key.
     */
    @f_2
    Object getJobResult(@y_2 String url, @t_2("jobId") String jobId, Continuation<? super ThirdResponseBean<Map<String, Object>>> continuation);

    @f_2
    Object getDynamicUrl(@y_2 String url, @t_2("imageUrl") String imageUrl, @t_2("param") String param, Continuation<? super ThirdResponseBean<Map<String, Object>>> continuation);


    /**
     * Bridge for calling getFunctionTagList with Kotlin default arguments. Only v has a default;
     * functionType always comes from the caller.
     */
    public static final class DefaultImpls {
        // Bit 2 of the mask means the caller left "v" at its default.
        public static Object getFunctionTagList$default(ImageApi api, int functionType, int v, Continuation continuation, int mask, Object handler) {
            if ((mask & 2) != 0) {
                v = 103210;
            }
            return api.getFunctionTagList(functionType, v, continuation);
        }
    }
}
