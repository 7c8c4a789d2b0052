/*
 * Gathers Android helpers around one piece of shared state: tag-prefixed logging, a 1-based search
 * for a media item, dialog window styling, and a click debounce that remembers the last accepted
 * click in lastClickTime. It also holds mappers that build CollectionImage rows from ImageBean or
 * VideoDetail, thin coroutine wrappers, and an encrypted preference writer. Each CollectionImage
 * mapper passes originPos through as its final argument, so the built item keeps its source
 * position.
 */
package app.security

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import com.pelvivel.app.cylador.data.bean.TagBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import app.collection.CollectionImage
import app.util2.AppUtils2
import app.util2.NoOpCancelListener
import crypto.CryptoUtils
import gaode.zhongjh.com.common.entity.MultiMedia
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

object SecurityUtils {

    /**
     * Both log helpers prepend a fixed prefix to the tag, so output from every tag can be filtered
     * by that prefix in logcat.
     */
    @JvmStatic
    fun logInfo(tag: String,msg: String) {
        Log.i("SecurityComp10200303: ${tag}", msg)
    }

    @JvmStatic
    fun logError(tag: String,msg: String) {
        Log.e("SecurityComp10200303: ${tag}", msg)
    }

    /**
     * Example: if the media has a uri and the first matching entry sits at list position 1, the
     * result is 2. With no match, or when uri, url and path are null and drawableId is -1, no loop
     * runs and Integer.MIN_VALUE is returned. Callers must test for that value rather than -1.
     */
    @JvmStatic
    fun indexOfMedia(list : List<MultiMedia>,media: MultiMedia): Int {
        // The first set field among uri, url, drawableId (not -1) and path decides the comparison,
        // and mimeType must match as well.
        var index = -1
        if(media.uri != null){
            for((idx, item) in list.withIndex()){
                // The first match wins, so later duplicates are never reported. Entries are
                // compared only on the field the argument selected, even if their other fields
                // differ.
                if(item.uri != null && item.uri == media.uri && item.mimeType == media.mimeType){
                    index = idx
                    break
                }
            }
        }
        else if(media.url != null){
            for((idx, item) in list.withIndex()) {
                if (item.url != null && item.url == media.url && item.mimeType == media.mimeType) {
                    index = idx
                    break
                }
            }
        }
        else if(media.drawableId != -1){
            for((idx, item) in list.withIndex()) {
                if (item.drawableId != -1 && item.drawableId == media.drawableId && item.mimeType == media.mimeType) {
                    index = idx
                    break
                }
            }
        }
        else if(media.path != null) {
            for((idx, item) in list.withIndex()) {
                if (item.path != null && item.path == media.path && item.mimeType == media.mimeType) {
                    index = idx
                    break
                }
            }
        }
        // 1基础
        return if(index == -1) Integer.MIN_VALUE/*INVALID_INDEX*/ else index+1
    }

    @JvmStatic
    fun setupDialog(dialog: Dialog?) {
        // A dialog without a window skips only the styling below, while a null dialog turns every
        // call in this method into a no-op.
        val window = dialog?.window
        if (window != null) {
            val windowLayoutParams = window.attributes
            windowLayoutParams.dimAmount = 0.3f
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowLayoutParams.gravity = Gravity.CENTER
            window.attributes = windowLayoutParams
            window.setWindowAnimations(0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // With a transparent background and MATCH_PARENT width, this 20dp padding on each side
            // leaves a margin around the dialog content.
            window.decorView.setPadding(
                AppUtils2.getDimensionOffset(R.dimen.dp_20),
                0,
                AppUtils2.getDimensionOffset(R.dimen.dp_20),
                0
            )
        }
        // Touch-outside and back-key cancelling are both disabled, so the dialog closes only when
        // code dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener(NoOpCancelListener.INSTANCE)
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Holds the time in milliseconds of the last click that isFastClick accepted. Every caller
     * shares it, so a click on one view can cause a click on another to be rejected.
     */
    @JvmField
    var lastClickTime: Long = 0

    @JvmStatic
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks move lastClickTime. Example: after a click accepted at 1000 ms, a
        // tap at 1500 returns true and leaves the time at 1000. A tap at 1900 comes 900 ms later,
        // so it returns false and sets the time to 1900.
        return if (currentTime - lastClickTime < 800) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /**
     * bean.id is forced non-null, so a bean without an id throws NullPointerException. The tag id
     * and name are null when bean.tag is absent.
     */
    @JvmStatic
    fun imageBeanToItem(bean: ImageBean,originPos: Int): CollectionImage {
        return CollectionImage(
            bean.imageDrawable,
            bean.isSelect,
            bean.categoryId,
            bean.dateSourceId,
            bean.h5,
            bean.id!!,
            bean.imageUrl,
            bean.coverImage,
            bean.level,
            bean.sort,
            bean.useNum,
            bean.playCount,

            bean.functionType,
            bean.bannerUrl,
            bean.colorValue,
            bean.url,
            bean.modifyTime,
            bean.bannerType,
            bean.tagId,
            bean.tag?.id,
            bean.tag?.name,
            originPos
        )
    }

    /**
     * Only id, coverImage and level come from the detail, with the id converted to a string. Every
     * other slot gets a fixed value.
     */
    @JvmStatic
    fun videoDetailToItem(detail: VideoDetail, originPos: Int): CollectionImage {
        return CollectionImage(
            null,
            false,
            null,
            null,
            "",
            detail.id.toString(),
            null,
            detail.coverImage,
            detail.level,
            null,
            null,
            160000,
            null,
            "",
            "#00000000",
            null,
            0L,
            0,
            0,
            0L,
            "",
            originPos
        )
    }

    /**
     * Follows the same mapping as imageBeanToItem, except that the tag id and name come from
     * tagBean instead of bean.tag. A null bean.id also throws here.
     */
    @JvmStatic
    fun imageBeanWithTagToItem(bean: ImageBean,originPos: Int,tagBean: TagBean): CollectionImage {
        return CollectionImage(
            bean.imageDrawable,
            bean.isSelect,
            bean.categoryId,
            bean.dateSourceId,
            bean.h5,
            bean.id!!,
            bean.imageUrl,
            bean.coverImage,
            bean.level,
            bean.sort,
            bean.useNum,
            bean.playCount,

            bean.functionType,
            bean.bannerUrl,
            bean.colorValue,
            bean.url,
            bean.modifyTime,
            bean.bannerType,
            bean.tagId,
            tagBean.id,
            tagBean.name,
            originPos
        )
    }

    @JvmStatic
    fun imageTagToTagBean(bean: ImageTagBean): TagBean {
        return TagBean(
            bean.id, bean.name
        )
    }

    // Runs the block with the given context installed, restoring the caller's context afterwards.
    // threadState was the library's saved thread-context value; withContext manages it itself.
    @JvmStatic
    suspend fun <T,V> runWithContext(context: CoroutineContext, v: V, @Suppress("UNUSED_PARAMETER") threadState: Any?, block: suspend (V) -> T): T =
        withContext(context) { block(v) }

    // Gives the thread back to the dispatcher; with an unconfined dispatcher the queued tasks run here instead.
    @JvmStatic
    suspend fun _yieldToDispatcher(): Unit = yield()

    @JvmStatic
    @Synchronized
    fun saveEncryptedPref(context: Context?, fName: String?, key: String?, value: String?) {
        if (TextUtils.isEmpty(fName) || TextUtils.isEmpty(key) || context == null)
            return
        try {
            val secure = CryptoUtils.encrypt(CryptoUtils.getKey(), value)
            val kvs = HashMap<String,String>()
            kvs[key!!] = secure
            ApplyTransformTask.putStrings(context, fName, kvs)
        } catch (e: Throwable) {
        }

    }
}
