/*
 * Acts as a bound, no-argument reference to VideoDetectActivity.onCamera that can be passed as a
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
class OnCameraFunction(activity: Any) : FunctionReferenceImpl(0,
    activity,
    VideoDetectActivity::class.java,
    "onCamera",
    "onCamera()V",
    0), Function0<Any?> {

    override fun invoke(): Any? {
        (this.receiver as VideoDetectActivity).onCamera()
        // Returns Unit to meet Function0<Any?>.
        return Unit
    }


}
