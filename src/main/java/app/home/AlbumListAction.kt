/*
 * Forwards the chosen start index and path list to MainActivity.startSegMake for the held
 * activity.
 */
package app.home

import com.pelvivel.app.cylador.ui.main.MainActivity

class AlbumListAction(private val activity: MainActivity): (Int, ArrayList<String>) -> Unit {
    override fun invoke(startFrom: Int, result: ArrayList<String>) {
        MainActivity.startSegMake(activity, result, startFrom)
    }
}
