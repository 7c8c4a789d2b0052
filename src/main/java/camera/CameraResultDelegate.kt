/*
 * Turns capture-listener events into results for CameraActivity and closes it. Each result it sets
 * uses RESULT_OK with a "state" extra of "fail", "success" or "switch", and a success adds the
 * path under "param:camera:resultPath". The image and URI handlers build their results inside a
 * coroutine on the activity's lifecycleScope, so the activity is finished from inside that
 * coroutine.
 */
package camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.camera.CameraActivity
import kotlinx.coroutines.launch
import app.storage.ContentUriResolver

/**
 * 相机结果回调代理类
 * 处理相机捕获完成后的各种回调结果
 * 
 * @param activity 相机Activity实例
 */
class CameraResultDelegate(
    private val activity: CameraActivity
) : CameraFragment.CaptureListener {

    /** 出错回调，返回失败结果 */
    override fun onPathSelected(msg: String) {
        val intent = Intent()
        intent.putExtra("state", "fail")
        // Even failure returns RESULT_OK, so callers must read the "state" extra to tell
        // outcomes apart.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /** 以图片地址返回成功结果 */
    override fun onImageSelected(bean: FaceImage) {
        activity.lifecycleScope.launch {
            val intent = Intent()
            intent.putExtra("state", "success")
            intent.putExtra("param:camera:resultPath", bean.imageUrl)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /** 返回切换结果并关闭页面，不带转场动画 */
    override fun onPreviewReady() {
        val intent = Intent()
        intent.putExtra("state", "switch")
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        // This runs right after finish, so the zero animations replace the closing transition.
        activity.overridePendingTransition(0, 0)
    }

    /** 将URI解析为路径后返回结果，解析失败时返回失败结果 */
    override fun onUriSelected(fileUri: Uri) {
        // Any exception thrown while resolving the URI becomes a "fail" result.
        activity.lifecycleScope.launch {
            try {
                val path = ContentUriResolver.resolvePath(activity, fileUri)
                val intent = Intent()
                intent.putExtra("state", "success")
                intent.putExtra("param:camera:resultPath", path)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } catch (e: Exception) {
                val intent = Intent()
                intent.putExtra("state", "fail")
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    /** 直接关闭页面 */
    override fun onCaptureClicked() {
        // No result is set, so the caller gets the activity's default RESULT_CANCELED with no
        // "state" extra.
        activity.finish()
    }
}
