package app.api;

import com.pelvivel.app.cylador.data.bean.baidu.BaiduResult;
import com.pelvivel.app.cylador.data.bean.baidu.EditAttrReq;
import com.pelvivel.app.cylador.data.bean.baidu.EditAttrRsp;
import com.pelvivel.app.cylador.data.bean.baidu.FaceDetectReq;
import com.pelvivel.app.cylador.data.bean.baidu.FaceDetectRsp;
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticReq;
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticRsp;

import kotlin.coroutines.Continuation;

import wg.a_2;
import wg.o_2;

/**
 * The instance comes from ApiClients.baiduApi in ApiHolder. Each call takes one request object and
 * wraps the reply in BaiduResult. Paths here have no leading slash.
 */
public interface BaiduFaceApi {
    @o_2("rest/2.0/face/v3/detect")
    Object detectFaces(@a_2 FaceDetectReq faceDetectReq, Continuation<? super BaiduResult<FaceDetectRsp>> continuation);

    @o_2("rest/2.0/face/v1/merge")
    Object mergeFaces(@a_2 TellaZaStaticReq tellaZaStaticReq, Continuation<? super BaiduResult<TellaZaStaticRsp>> continuation);


    @o_2("rest/2.0/face/v1/editattr")
    Object editAttr(@a_2 EditAttrReq editAttrReq, Continuation<? super BaiduResult<EditAttrRsp>> continuation);
}
