/*
 * A clickable span that asks the fragment's listener to open the album for this fragment's index,
 * then makes the tap highlight transparent.
 */
package app.mediaedit

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.galberio.cylador.video.cutout.R

class AlbumPickSpan(private val fragment: MediaEditUserPicFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.listener?.onAlbumPick(fragment.fragmentIndex)
        (widget as TextView).highlightColor = fragment.resources.getColor(R.color.transparent)
    }
}
