/*
 * Packs four unrelated deferred actions into one Runnable, each made of a target object and a
 * payload. The public constructor that is used fixes an integer kind, and run() switches on it and
 * casts target and payload back to their types. The four actions restore an album selection from a
 * cursor, return a captured file as an activity result, report a failure to a handler, and launch
 * the phone-login web activity.
 */
package app.dispatch

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import app.login2.AuthUiBuilder
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.zhongjh.albumcamerarecorder.album.entity.Album
import com.zhongjh.albumcamerarecorder.camera.g_2
import java.io.File
import kotlin.math.max
import app.scope.FileUriProvider
import util.TaskExecutor.TaskFailureHandler

// Runs one of several deferred actions, chosen by the constructor that was used.
class DispatchTask : Runnable {
    /**
     * Values 0 to 2 select their own branches, and any other value, including 3, runs the auth
     * launch branch.
     */
    private val kind: Int
    private val target: Any
    private val payload: Any

    private constructor(kind: Int, target: Any, payload: Any) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(fragment: AlbumFragment, cursor: Cursor) : this(0, fragment, cursor)

    constructor(activity: g_2, file: File) : this(1, activity, file)

    constructor(handler: TaskFailureHandler, e: Throwable) : this(2, handler, e)

    constructor(builder: AuthUiBuilder, bundle: Bundle) : this(3, builder, bundle)

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as AlbumFragment
                val cursor = payload as Cursor
                // A negative saved position is clamped to 0, so -1 moves the cursor and the picker
                // to the first row.
                val position = max(fragment.state.position, 0)
                cursor.moveToPosition(position)
                val albumView = fragment.albumView
                val context = fragment.context
                albumView.picker.setSelection(position)
                albumView.showItem(context, position)
                // Album.b reads the row that moveToPosition just selected, so the move must happen
                // first.
                fragment.onAlbumSelected(Album.b(cursor), 0)
            }

            1 -> {
                val activity = target as g_2
                val result = payload as File
                // Progress is set to 100 and flag f is cleared before the result is built from the
                // fields e and g of d.
                activity.d.c.setProgress(100)
                activity.d.f = false
                val intent = Intent()
                val v = activity.d
                val returnUri = FileUriProvider.createUri(v.applicationContext, result, 2, v.e, "pics", v.g)
                intent.putExtra("path", result.path)
                intent.putExtra("uri", returnUri)
                // setResult must run before finish so that the caller receives RESULT_OK along
                // with the path and URI extras.
                activity.d.setResult(RESULT_OK, intent)
                activity.d.finish()
            }

            2 -> {
                val handler = target as TaskFailureHandler
                // onError runs before reset, so the handler still sees its pre-reset state while
                // it handles the error.
                handler.onError(payload as Throwable)
                handler.reset()
            }

            else -> {
                val builder = target as AuthUiBuilder
                val bundle = payload as Bundle
                val launchContext = builder.activity
                val launchIntent = Intent(launchContext, PhoneLoginWebClientActivity::class.java)
                // Every entry of the bundle is copied as an extra, and the builder's activity
                // starts the intent.
                launchIntent.putExtras(bundle)
                launchContext.startActivity(launchIntent)
            }
        }
    }
}
