/*
 * Styles a title text view in the brand color at 16sp and turns it into a save button by attaching
 * a VideoEditSaveClickListener built from the view, 300 and the activity.
 */
package app.segment

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

class SubTitleStyler(private val activity: VideoEditActivity) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.apply {
            setTextColor(ContextCompat.getColor(p1.context, R.color.brand_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setOnClickListener(
                VideoEditSaveClickListener( p1,300,activity)
            )
        }
    }
}
