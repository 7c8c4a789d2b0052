package app.crop2

import app.dialog2.FaceNotDetectListener
import app.event.ResultEvent
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import d9.s_2
import n7.c1_2
import n7.e1_2
import org.greenrobot.eventbus.EventBus

/**
 * target is a SegMakeActivity or a c1_2, set by the constructor; each callback casts to its own
 * type and throws on the other.
 */
class ResultDispatchTask private constructor(private val target: Any, private val requestCode: Int) :
    FaceNotDetectListener, s_2.a_2<e1_2.c_2> {

    constructor(activity: SegMakeActivity, requestCode: Int) : this(activity as Any, requestCode)

    constructor(info: c1_2, requestCode: Int) : this(info as Any, requestCode)

    override fun onFinished() {
        val segMakeActivity = target as SegMakeActivity
        val mKeepSourceBg = requestCode

        segMakeActivity.finish()
        // Sticky, so a subscriber registering after finish still receives the request code.
        EventBus.getDefault().postSticky(ResultEvent(mKeepSourceBg))

    }

    override fun invoke(listener: e1_2.c_2) {
        val info = target as c1_2
        listener.Z(info.l, requestCode)
    }

}
