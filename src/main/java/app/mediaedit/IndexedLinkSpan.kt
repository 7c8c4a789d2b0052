/*
 * A clickable text span bound to a fixed index; a tap reports that index to the fragment's
 * listener as a picker option choice, then clears the TextView highlight.
 */
package app.mediaedit

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp

class IndexedLinkSpan(
    private val owner: LocalMediaFolderFragment,
    private val index: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Each span reports only its own index; nothing is reported when no listener is set.
        owner.folderItemClickListener?.onPickerOptionSelected(index)
        (widget as TextView).setHighlightColor(
            ContextCompat.getColor(CylaDorApp.getInstance(), R.color.transparent)
        )
    }
}
