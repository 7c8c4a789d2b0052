/*
 * Holds the "add" cell of the video list, using the binding's linearRoot as its item view.
 */
package video.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearRootBinding

class AddItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    constructor(binding: LinearRootBinding) : this(binding.linearRoot)

}
