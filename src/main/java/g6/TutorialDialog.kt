package g6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseDialogFragment2
import com.galberio.cylador.video.cutout.R

/**
 * How the person edit screen is used: brush, eraser, zoom, undo and compare; its button closes it.
 */
class TutorialDialog : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_person_edit_tutorial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_tutorial_ok)!!.setOnClickListener { dismiss() }
    }
}
