package app.idphoto

import android.widget.ImageView
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity

/**
 * Invoked with an ImageView to attach the back-click listener to it.
 */
class BackIconClickBinder(private val activity:IdResultActivity):(ImageView)->Unit {

    override fun invoke(v:ImageView) {

        v.setOnClickListener(BackClickListener(v, 300L, activity))
    }
}
