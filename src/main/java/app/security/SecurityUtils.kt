package app.security

import android.app.Dialog
import android.content.Context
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
import continuations.EditorView
import crypto.CryptoUtils
import dispatch.DebounceClickListener3
import dispatch.DispatchingContinuation
import errors.ErrorReporter
import eventloop.EventLoopHolder
import eventloop.YieldMarker
import gaode.zhongjh.com.common.entity.MultiMedia
import util.Utils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.InternalCoroutinesApi

object SecurityUtils {

    @JvmStatic
    fun logInfo(tag: String,msg: String) {
        Log.i("SecurityComp10200303: ${tag}", msg)
    }

    @JvmStatic
    fun logError(tag: String,msg: String) {
        Log.e("SecurityComp10200303: ${tag}", msg)
    }

    @JvmStatic
    fun indexOfMedia(list : List<MultiMedia>,media: MultiMedia): Int {
        // The first set field among e, f, d (not -1) and c decides the comparison, and a must
        // match as well.
        var index = -1
        if(media.e != null){
            for((idx, item) in list.withIndex()){
                if(item.e != null && item.e == media.e && item.a == media.a){
                    index = idx
                    break
                }
            }
        }
        else if(media.f != null){
            for((idx, item) in list.withIndex()) {
                if (item.f != null && item.f == media.f && item.a == media.a) {
                    index = idx
                    break
                }
            }
        }
        else if(media.d != -1){
            for((idx, item) in list.withIndex()) {
                if (item.d != -1 && item.d == media.d && item.a == media.a) {
                    index = idx
                    break
                }
            }
        }
        else if(media.c != null) {
            for((idx, item) in list.withIndex()) {
                if (item.c != null && item.c == media.c && item.a == media.a) {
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
            // 20 dp of padding on each side keeps the full-width window off the screen edges.
            window.decorView.setPadding(
                AppUtils2.getDimensionOffset(R.dimen.dp_20),
                0,
                AppUtils2.getDimensionOffset(R.dimen.dp_20),
                0
            )
        }
        // With these settings, back and outside touches do not dismiss the dialog, so it must be
        // closed in code. A null dialog makes every call here a no-op.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener(NoOpCancelListener)
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

    @JvmField
    var lastClickTime: Long = 0

    @JvmStatic
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The stamp moves only on an accepted click. With an accept at 1000, taps at 1500 and 1700
        // count as fast, and one at 1800 does not.
        return if (currentTime - lastClickTime < 800) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    @JvmStatic
    fun imageBeanToItem(bean: ImageBean,originPos: Int): CollectionImage {
        // getId() must be non-null or this throws. The tag id and name are null when the bean has
        // no tag.
        return CollectionImage(
            bean.getImageDrawable(),
            bean.isSelect(),
            bean.getCategoryId(),
            bean.getDateSourceId(),
            bean.getH5(),
            bean.getId()!!,
            bean.getImageUrl(),
            bean.getCoverImage(),
            bean.getLevel(),
            bean.getSort(),
            bean.getUseNum(),
            bean.getPlayCount(),

            bean.getFunctionType(),
            bean.getBannerUrl(),
            bean.getColorValue(),
            bean.getUrl(),
            bean.getModifyTime(),
            bean.getBannerType(),
            bean.getTagId(),
            bean.getTag()?.getId(),
            bean.getTag()?.getName(),
            originPos
        )
    }

    @JvmStatic
    fun videoDetailToItem(detail: VideoDetail, originPos: Int): CollectionImage {
        // Only id, cover image and level come from the detail. The other fields are fixed values.
        return CollectionImage(
            null,
            false,
            null,
            null,
            "",
            detail.getId().toString(),
            null,
            detail.getCoverImage(),
            detail.getLevel(),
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

    @JvmStatic
    fun imageBeanWithTagToItem(bean: ImageBean,originPos: Int,tagBean: TagBean): CollectionImage {
        return CollectionImage(
            bean.getImageDrawable(),
            bean.isSelect(),
            bean.getCategoryId(),
            bean.getDateSourceId(),
            bean.getH5(),
            bean.getId()!!,
            bean.getImageUrl(),
            bean.getCoverImage(),
            bean.getLevel(),
            bean.getSort(),
            bean.getUseNum(),
            bean.getPlayCount(),

            bean.getFunctionType(),
            bean.getBannerUrl(),
            bean.getColorValue(),
            bean.getUrl(),
            bean.getModifyTime(),
            bean.getBannerType(),
            bean.getTagId(),
            tagBean.getId(),
            tagBean.getName(),
            originPos
        )
    }

    @JvmStatic
    fun imageTagToTagBean(bean: ImageTagBean): TagBean {
        return TagBean(
            bean.getId(), bean.getName()
        )
    }

    // Runs the block in place with the thread state of the given context installed, restoring it afterwards.
    @JvmStatic
    suspend fun <T,V> runWithContext(context: CoroutineContext, v: V, threadState: Any?, block: suspend (V) -> T): T =
        suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldContext = DebounceClickListener3.update(context, threadState)
            // The old thread state is restored even if the block throws or suspends.
            try {
                block.startCoroutineUninterceptedOrReturn(v, EditorView(uCont, context))
            }
            finally {
                DebounceClickListener3.restore(context, oldContext)
            }
        }

    // Gives the thread back to the dispatcher; with an unconfined dispatcher the queued tasks run here instead.
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    suspend fun _yieldToDispatcher(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // Throws if the coroutine is already cancelled, before anything is dispatched.
        Utils.checkActive(context)
        // Without a dispatching continuation there is nothing to yield to, so this returns without
        // suspending.
        val cont = uCont.intercepted() as? DispatchingContinuation<*> ?: return@sc Unit
        if (cont.dispatcher.isDispatchNeeded(context)) {
            // Unit is stored as the resume value before the continuation is handed to the
            // dispatcher, so the resumed coroutine sees Unit.
            cont.pendingState = Unit
            cont.resumeMode = 1
            cont.dispatcher.dispatchYield(context, cont)
            return@sc COROUTINE_SUSPENDED
        }
        // The marker lets dispatchYield report an unconfined dispatcher. If the flag stays unset,
        // the task was queued and this call suspends.
        val marker = YieldMarker()
        val yieldContext = context + marker
        cont.pendingState = Unit
        cont.resumeMode = 1
        cont.dispatcher.dispatchYield(yieldContext, cont)
        if (!marker.wasUnconfined) {
            return@sc COROUTINE_SUSPENDED
        }
        val loop = EventLoopHolder.currentLoop()
        val queue = loop.unconfinedQueue
        // An empty unconfined queue means no other work is waiting, so the coroutine simply
        // continues.
        if (queue == null || queue.head == queue.tail) {
            return@sc Unit
        }
        // When an unconfined loop is already active on this thread, the continuation joins that
        // loop's queue instead of starting a nested loop.
        if (loop.isUnconfinedActive()) {
            cont.pendingState = Unit
            cont.resumeMode = 1
            loop.enqueueUnconfined(cont)
            return@sc COROUTINE_SUSPENDED
        }
        // Otherwise this call becomes the loop. It runs the continuation and then drains the
        // queue, and the use count stays raised until the finally block, even on failure.
        loop.incrementUseCount(true)
        try {
            cont.run()
            while (loop.processNextUnconfined()) {
            }
        } catch (e: Throwable) {
            cont.handleFailure(e, null)
        } finally {
            loop.decrementUseCount(true)
        }
        Unit
    }

    /**
     * Locks on SecurityUtils, not on the PhoneLoginHelper2 class, so calls here are not serialized
     * with that helper's save and load.
     */
    @JvmStatic
    @Synchronized
    fun saveEncryptedPref(context: Context?, fName: String?, key: String?, value: String?) {
        if (ErrorReporter.isEmpty(fName) || ErrorReporter.isEmpty(key) || context == null)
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
