/*
 * A clickable span that asks the fragment's listener to start taking a photo, then makes the tap
 * highlight transparent.
 */
package app.mediaedit

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.galberio.cylador.video.cutout.R

class TakePhotoSpan(private val fragment: MediaEditUserPicFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.listener?.onTakePhoto()
        (widget as TextView).highlightColor = fragment.resources.getColor(R.color.transparent)
    }
}
