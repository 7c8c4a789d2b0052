/*
 * Declares three POST endpoints, for face detection, face merging and attribute editing. Each
 * takes a request body and a Kotlin Continuation and wraps its own response type in BaiduResult.
 * Each returns Object because the method is a compiled suspend function: it may return the result
 * directly or a suspension marker. The paths have no leading slash, so they resolve under the base
 * URL's path.
 */
package app.api;

import com.pelvivel.app.cylador.data.bean.baidu.BaiduResult;
import com.pelvivel.app.cylador.data.bean.baidu.EditAttrReq;
import com.pelvivel.app.cylador.data.bean.baidu.EditAttrRsp;
import com.pelvivel.app.cylador.data.bean.baidu.FaceDetectReq;
import com.pelvivel.app.cylador.data.bean.baidu.FaceDetectRsp;
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticReq;
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticRsp;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaiduFaceApi {
    @POST("rest/2.0/face/v3/detect")
    Object detectFaces(@Body FaceDetectReq faceDetectReq, Continuation<? super BaiduResult<FaceDetectRsp>> continuation);

    @POST("rest/2.0/face/v1/merge")
    Object mergeFaces(@Body TellaZaStaticReq tellaZaStaticReq, Continuation<? super BaiduResult<TellaZaStaticRsp>> continuation);


    @POST("rest/2.0/face/v1/editattr")
    Object editAttr(@Body EditAttrReq editAttrReq, Continuation<? super BaiduResult<EditAttrRsp>> continuation);
}
