/*
 * A clickable text span whose tap asks the owning fragment's folder item listener to take a photo,
 * then makes the TextView's tap highlight transparent.
 */
package app.mediaedit

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp

class ActionLinkSpan(
    private val owner: LocalMediaFolderFragment,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // With no listener set, nothing is requested, but the highlight is still reset.
        owner.folderItemClickListener?.onTakePhotoClick()
        (widget as TextView).setHighlightColor(
            ContextCompat.getColor(CylaDorApp.getInstance(), R.color.transparent)
        )
    }
}
