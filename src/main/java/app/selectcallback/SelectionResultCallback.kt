package app.selectcallback

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Hands the picked media to [onResult] as file paths (the compressed file when the picker
 * compressed it); [onCancel] runs when the picker is closed without a pick.
 */
class SelectionResultCallback(
    private val onResult: (List<String?>?) -> Unit,
    private val onCancel: (() -> Unit)?
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: MutableList<LocalMedia>?) {
        onResult.invoke(result?.map { if (it.isCompressed) it.compressPath else it.realPath ?: it.path })
    }

    override fun onCancel() {
        onCancel?.invoke()
    }
}
