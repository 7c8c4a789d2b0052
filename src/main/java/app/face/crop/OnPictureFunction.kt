/*
 * Acts as a bound, no-argument reference to VideoDetectActivity.onPicture that can be passed as a
 * callback.
 */
package app.face.crop

import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments are arity 0, the bound receiver, the owner class, the name, the JVM signature and
 * the flags.
 */
class OnPictureFunction(activity: Any) : FunctionReferenceImpl(0,
    activity,
    VideoDetectActivity::class.java,
    "onPicture",
    "onPicture()V",
    0), Function0<Any?> {


    override fun invoke(): Any? {
        (this.receiver as VideoDetectActivity).onPicture()
        // Returns Unit to meet Function0<Any?>.
        return Unit
    }
}
