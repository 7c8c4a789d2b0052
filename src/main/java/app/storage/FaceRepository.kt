/*
 * Implements TellaZaRepository on top of ApiHolder.baiduFaceApi, with both implemented operations
 * run on Dispatchers.IO. Face listing sends the image as Base64, keeps faces scored above 0.8,
 * turns each rotated location into an axis-aligned Rect and sorts the faces widest first. Face
 * merging stretches the local target image to 1920×1080 and JPEG-encodes it as Base64. It then
 * sends the result with the template URL and returns the merged image string from the response.
 * The nested task classes take their inputs in constructors and do the work in invoke.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import app.api.ApiHolder
import app.segment2.Face
import app.segment2.TellaZaRepository
import com.pelvivel.app.cylador.data.bean.baidu.FaceDetectReq
import com.pelvivel.app.cylador.data.bean.baidu.TellaZaStaticReq
import com.pelvivel.app.cylador.data.bean.baidu.ImageTarget
import com.pelvivel.app.cylador.data.bean.baidu.ImageTemplate
import com.pelvivel.app.cylador.data.bean.exception.FaceListEmptyException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 人脸检测和融合服务
 */
class FaceRepository : TellaZaRepository {
    override suspend fun uploadImage(file: File, type: String): String {
         TODO("Not yet implemented")
    }


    /**
     * 获取图片的人脸列表
     * @param file 需要识别的图片文件
     * @return 人脸对象列表详情参见[Face]
     * @throws FaceListEmptyException 当图像中找不到人脸时抛出
     */
    override suspend fun listFaces(file: File): List<Face> {
        return withContext(Dispatchers.IO) {
            // A FaceListEmptyException raised by the fetcher propagates to the caller.
            FaceListFetcher(file).invoke()
        }
    }

    override suspend fun compressImage(file: File): File {
        TODO("Not yet implemented")
    }

    override suspend fun cropFace(file: File): File  {
        TODO("Not yet implemented")
    }

    /**
     * 融合人脸图片
     * @param srcImg 源图片应为网络图片
     * @param targetImg 目标图片应为本地图片
     * @return 融合后的图片
     */
    override suspend fun mergeFaces(srcImg: String, targetImg: String): String? {
        return withContext(Dispatchers.IO) {
           // The local path becomes TellaZaJob's target and srcImg becomes its template resource.
           TellaZaJob(targetImg, srcImg).invoke()
        }
    }

    /**
     * 人脸识别任务
     * @property file 需要识别的图片文件
     */
    class FaceListFetcher(
        private val file: File
    ) {
        /**
         * 获取人脸列表
         * @return 人脸对象列表详情参见[Face]
         * @throws FaceListEmptyException 当图像中找不到人脸时抛出
         */
        suspend operator fun invoke():List<Face> {
            // NO_WRAP keeps the Base64 text on a single line with no line breaks.
            val imgParam = android.util.Base64.encodeToString(file.readBytes(), android.util.Base64.NO_WRAP)
            val request = FaceDetectReq(imgParam)
            val response = ApiHolder.baiduFaceApi.detectFaces(request)
            // verifyCode runs on the response before result is read. The !! below throws
            // NullPointerException if result is null.
            val result = response.verifyCode().result

            return result!!.faceList
                .filter { it.faceProbability>0.8f } // 保留人脸得分高于0.8的人脸
                .let {
                    if(it.isEmpty())  // 没找到恰当人脸 需要抛出异常
                        // This also covers an API response whose face list was empty to begin
                        // with.
                        throw FaceListEmptyException()
                    it.map { info ->
                        //任意旋转角度后，新的外接矩形的左边x=旧矩形的的外接矩形左上角x原点坐标
                        //任意旋转角度后，新的上边y=旧矩形的的外接矩形左上角y原点坐标-旧矩形旋转后宽*sinA
                        val radians=Math.toRadians(abs(info.location.rotation).toDouble());//角度转弧度
                        val faceleft=info.location.left.toInt();//外接矩形左上角x坐标不变
                        // With rotation 30, left 100, top 200, width 80 and height 120: top = 200
                        // - 0.5*80 = 160, width = 0.5*120 + 0.866*80 ≈ 129, height = 0.866*120 +
                        // 0.5*80 ≈ 143. This gives Rect(100, 160, 229, 303), with toInt truncating
                        // each value.
                        val faceTop=(info.location.top - sin(radians)*info.location.width).toInt();
                        //人脸宽度等于原高横转竖+原宽竖转横
                        val faceWitdh=(sin(radians)*info.location.height+cos(radians)*info.location.width).toInt();
                        //外接矩形的高
                        val faceHeight=(cos(radians)*info.location.height+sin(radians)*info.location.width).toInt();
                        // Age is not taken from the response and is always null here.
                        Face(gender = info.gender.type,
                            boundingBox = Rect(faceleft, faceTop,
                                faceWitdh + faceleft,
                                faceHeight + faceTop),
                            age = null)
                    }
                }
                .sortedWith(WidthComparator())
        }

        /**
         * 降序比较器，用于对人脸列表进行降序排序
         */
        internal class WidthComparator : Comparator<Face> { // 降序
            override fun compare(f1: Face, f2: Face): Int {
                // The arguments are swapped to sort descending: widths 50 and 120 sort as 120,
                // then 50.
                return compareValues(f2.boundingBox.width(), f1.boundingBox.width())
            }
        }
    }

    /**
     * 人脸融合任务
     */
    class TellaZaJob(
        private val target: String, //要合并的图片地址
        private val resource: String  //模板图片地址
    ){
        suspend operator fun invoke(): String? {
            //先调整到1920*1080
            val img=File(target).path;
            val bitmap = BitmapFactory.decodeFile(img)
            var srcWidth=bitmap.width.toFloat();
            var srcHeight=bitmap.height.toFloat();
            val matrix = Matrix()
            // The x and y factors are independent, so the aspect ratio is not kept: a 1000×1000
            // image is scaled by 1.92 and 1.08.
            matrix.postScale(1920/srcWidth,1080/srcHeight)
            // The final true enables filtering while scaling.
            var resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,srcWidth.toInt(), srcHeight.toInt(), matrix, true)
            //然后转Base64
            var byteOutputStream = ByteArrayOutputStream();
            val target=try {
                // Quality 100 is the highest JPEG quality setting.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOutputStream)
                byteOutputStream.flush()
                byteOutputStream.close();
                android.util.Base64.encodeToString(
                    byteOutputStream.toByteArray(),
                    android.util.Base64.NO_WRAP
                )
            }catch (e:Exception){
                e.printStackTrace();
                ""
            }
            finally {
                try {
                    byteOutputStream.flush()
                    byteOutputStream.close();
                }catch (e:IOException){
                    e.printStackTrace();
                }
            }
            val targetImage=ImageTarget(target);
            // "URL" marks the template as given by address, which matches mergeFaces passing a
            // network image here.
            val resourceImage=ImageTemplate(resource,"URL");
            val request = TellaZaStaticReq(imageTarget = targetImage, imageTemplate = resourceImage
            )
            val response = ApiHolder.baiduFaceApi.mergeFaces(request)
            // result!! throws NullPointerException when the response carries no result.
            return response.verifyCode().result!!.mergeImage
        }
    }


}
