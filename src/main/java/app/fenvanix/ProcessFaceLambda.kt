/*
 * Handles the choice of one face in ModifyAgeFragment. It marks the face selected, refreshes the
 * selection and preview, then uses isPreLoad to decide whether to request an age-edited image. An
 * isPreLoad of 0 or 1 means no output yet, and 2 means outputPath is set. For any other value the
 * code just returns. Only on low-end devices or for unlocked faces does it call
 * RequestAgeModifyLambda on Dispatchers.IO. modifyInProgress stays true while work runs, and
 * ThrottledClickListener reads it to refuse new taps.
 */
package app.fenvanix

import app.util2.AppUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

class ProcessFaceLambda(
    private val fragment: ModifyAgeFragment,
    private val faceIndex: Int
) {
    
    suspend fun invoke() {
        // faceIndex must be within faceArray, or this throws before any state changes.
        fragment.selectedFace = fragment.faceArray[faceIndex]
        val selected = fragment.selectedFace ?: return
        
        // 更新选择状态
        fragment.updateSelectState(faceIndex + 1)
        
        // 加载预览
        fragment.loadPreview(selected)
        
        val cacheState = selected.isPreLoad
        
        // A face in state 2 only has its overlay hidden, with its unlock flag passed on; any other
        // value outside 0 and 1 returns untouched.
        if (cacheState != 0 && cacheState != 1) {
            if (cacheState == 2) {
                selected.isPreLoad = 2
                fragment.hideModifying(selected.isUnlocked)
            }
            return
        }

        // A locked face on a device that is not low-end gets no request: state 0 shows the tip for
        // two seconds and becomes 1, and state 1 just hides the tip.
        if (!AppUtils.isLowEndDevice() && !selected.isUnlocked) {
            // 设置标志位，表示正在处理中，防止用户频繁点击或误操作
            fragment.modifyInProgress = true
            if (selected.isPreLoad == 0) {
                val modifyTip = fragment.resources.getString(R.string.modify_photo_loading)
                fragment.showModifying(modifyTip)
                delay(2000L)
                selected.isPreLoad = 1
            }
            fragment.modifyInProgress = false
            fragment.hideModifying(selected.isUnlocked)
            return
        }

        // Only state 0 or 1 reaches here, so state 1 gets the pre-loading tip.
        val modifyTip = if (selected.isPreLoad != 0) {
            fragment.resources.getString(R.string.modify_photo_pre_loading)
        } else {
            fragment.resources.getString(R.string.modify_photo_loading)
        }
        fragment.showModifying(modifyTip)
        fragment.modifyInProgress = true
        
        val age = selected.age
        val inputPath = fragment.imgPath
        // An age of 30 gives a name like <millis>age_30.jpg; the !! throws if getExternalFilesDir
        // returns null.
        val outputFile = File(
            CylaDorApp.instance.getExternalFilesDir("age_modify")?.path!!,
            "${System.currentTimeMillis()}age_${selected.age}.jpg"
        )
        
        // The request and file write run on IO, and the UI updates below resume on the caller's
        // context.
        val outputFileResult = withContext(Dispatchers.IO) {
            RequestAgeModifyLambda(inputPath, age, outputFile, fragment).invoke()
        }
        
        // On failure isPreLoad keeps 0 or 1, so selecting the face again retries; the loading tip
        // is hidden either way. modifyInProgress is still reset below.
        if (outputFileResult != null) {
            selected.isPreLoad = 2
            selected.outputPath = outputFileResult.absolutePath
            fragment.binding.nameText.isEnabled = true
            fragment.loadPreview(selected)
        }
        fragment.hideModifying(selected.isUnlocked)
        fragment.modifyInProgress = false
    }
    
}
