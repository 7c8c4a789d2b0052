/*
 * Wipes local app data as a suspend action. It clears preferences through PrefsManager, AppPrefs
 * and DefaultPrefsManager, empties all tables of TaskDatabase and DB, and deletes the backend_make
 * directory under filesDir. It then finishes every task of the app and ends the process.
 */
package app.setting.action

import android.app.ActivityManager
import android.content.Context
import app.prefs.AppPrefs
import app.prefs.DefaultPrefsManager
import app.prefs.PrefsManager
import com.pelvivel.app.cylador.core.work.TaskDatabase
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.system.exitProcess

class ClearAllDataLambda(val activity: SettingActivity ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 清空所有数据
        val prefs = PrefsManager.getInstance().sharedPreferences
        // commit() writes synchronously, unlike apply(), so the cleared preferences reach disk
        // before exitProcess below stops the process.
        prefs.edit().run {
            clear()
            commit()
        }

        AppPrefs.clearAll()

        DefaultPrefsManager.getInstance().sharedPreferences
            .edit()
            .clear()
            .commit()

        TaskDatabase.instance.clearAllTables()
        DB.getInstance().clearAllTables()

        // 清除后台制作结果
        File(activity.filesDir,"backend_make").deleteRecursively()

        // 保证没有残留activity
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (task in am.appTasks) {
                task.finishAndRemoveTask()
            }

        exitProcess(0)
    }
}
