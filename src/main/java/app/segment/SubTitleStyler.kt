package app.segment

import android.util.TypedValue
import android.widget.TextView
import app.util2.FragmentUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

/**
 * Colors the text with the brand color at 16sp. Clicks go to the save listener with a 300 ms
 * interval.
 */
private class SubTitleStyler(private val activity: VideoEditActivity) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.apply {
            FragmentUtils.setTextColorRes(p1,R.color.brand_color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setOnClickListener(
                VideoEditSaveClickListener( p1,300,activity)
            )
        }
    }
}
