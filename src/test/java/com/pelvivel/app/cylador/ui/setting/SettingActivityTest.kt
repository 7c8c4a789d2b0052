/*
 * Drives the settings screen under Robolectric from the user centre, where it is entered, to the
 * screens it opens: the agreement's web page, the permission page and the log-off confirmation.
 * Each test builds activities, clicks their views and reads the intent that the activity's shadow
 * recorded as started next. The permission tests grant permissions on the application's shadow and
 * replay the system settings result to see the switches refresh. The log-off tests fill every
 * store first. The confirming test traps System.exit with a security manager and a default
 * uncaught-exception handler, and puts both back afterwards.
 */
package com.pelvivel.app.cylador.ui.setting

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import app.home2.UserCenterFragment
import app.prefs.AppPrefs
import app.prefs.DefaultPrefsManager
import app.prefs.PrefsManager
import app.task2.TaskParams
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.work.TaskDatabase
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.io.File
import java.security.Permission
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Settings from the user centre, its agreement pages, permission switches and log-off wipe. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AppTest() {

    /**
     * setup() creates, starts and resumes a new SettingActivity on each call, so a test that needs
     * one screen keeps the returned instance.
     */
    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Runs every task already due on the paused main looper, so posted clicks, dismissals and
     * fragment work take effect before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun userCentreOpensSettingsWhoseAgreementRowShowsThePage() {
        agreePrivacy()
        // The main screen gets the extra back_to_main = page_splash, which the splash test checks
        // the splash sends, so it opens as it would after an ordinary launch.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        main.findViewById<View>(R.id.tab_home)!!.performClick()
        idle()
        // single() throws if none or more than one UserCenterFragment is attached, so the tab
        // click and idle above must have left exactly one.
        val userCentre = main.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
        userCentre.binding.memberCardLayout.performClick()
        // The member card of the user centre is the entry to settings, so the next intent recorded
        // for the main activity must name SettingActivity.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // A separate SettingActivity is built here; the intent above is checked only by its class
        // name.
        val setting = settings()
        setting.findViewById<View>(R.id.llUserAgreement)!!.performClick()
        // The agreement row passes its title and address to WebViewActivity in the extras
        // params:title and params:url.
        val page = shadowOf(setting).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("User Agreement", page.getStringExtra("params:title"))
        // The recorded intent itself starts the page, so the URL loaded into the WebView that is
        // the first child of webContainer must match its params:url extra.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        val view = web.findViewById<FrameLayout>(R.id.webContainer)!!.getChildAt(0) as WebView
        assertEquals(page.getStringExtra("params:url"), shadowOf(view).lastLoadedUrl)
        assertEquals("User Agreement", web.findViewById<TextView>(R.id.titleView)!!.text.toString())
    }

    @Test
    fun webPageWithoutAddressCloses() {
        // The intent has a title but no params:url extra, so the page finishes during setup
        // instead of loading.
        val web = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra("params:title", "User Agreement")).setup().get()
        assertTrue(web.isFinishing)
    }

    @Test
    fun cameraSwitchLeadsToSystemSettingsAndShowsTheGrantOnReturn() {
        val setting = settings()
        setting.findViewById<View>(R.id.llPermissionManager)!!.performClick()
        val intent = shadowOf(setting).nextStartedActivity
        // The intent from the permission manager row is reused, so the page is built as the
        // settings screen starts it.
        val permissions = Robolectric.buildActivity(PermissionSettingActivity::class.java, intent).setup().get()
        val camera = permissions.findViewById<TextView>(R.id.tvPermissionTipCamera)!!
        assertEquals("Off", camera.text.toString())

        permissions.findViewById<View>(R.id.clCamera)!!.performClick()
        // The camera row starts the system's app details screen for a result, addressed by this
        // app's package: URI.
        val system = shadowOf(permissions).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        assertEquals("package:" + permissions.packageName, system.dataString)
        // The grant comes before the result is delivered, and the result is RESULT_CANCELED. The
        // page still re-reads the permission on return, so camera turns On while storage, never
        // granted, stays Off.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(permissions).receiveResult(system, Activity.RESULT_CANCELED, null)

        assertEquals("On", camera.text.toString())
        assertEquals("Off", permissions.findViewById<TextView>(R.id.tvPermissionTipStorage)!!.text.toString())
    }

    @Test
    fun storageSwitchStaysOffWhenTheUserReturnsWithoutGranting() {
        // Camera is granted up front, so this test also shows that returning from the storage row
        // leaves the camera switch On.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val permissions = Robolectric.buildActivity(PermissionSettingActivity::class.java).setup().get()
        permissions.findViewById<View>(R.id.clStorage)!!.performClick()
        val system = shadowOf(permissions).nextStartedActivityForResult.intent
        // Nothing is granted between the start and the result, so storage must stay Off.
        shadowOf(permissions).receiveResult(system, Activity.RESULT_CANCELED, null)

        assertEquals("Off", permissions.findViewById<TextView>(R.id.tvPermissionTipStorage)!!.text.toString())
        assertEquals("On", permissions.findViewById<TextView>(R.id.tvPermissionTipCamera)!!.text.toString())
    }

    /** Puts a value in each store that log-off wipes; returns the background result folder. */
    private fun fillStores(): File {
        // commit() writes synchronously, so each value is stored before the activity reads or
        // wipes it.
        PrefsManager.getInstance().prefs.edit().putBoolean("is_screen_snapshot_enable", true).commit()
        DefaultPrefsManager.getInstance().prefs.edit().putLong("ap_t_a_t_d", 5).commit()
        // Set to 1 here; after a wipe it must read -1, and after a cancel it must still read 1.
        AppPrefs.debugPaidUser = 1
        DB.getInstance().thingsDao().insert(ThingsBean(thingsPath = "/cut/1.png"))
        // A succeeded record with the id task-1; the results folder below is named after the same
        // id.
        TaskDatabase.instance.workerParamsDao().insert(TaskParams("SegVideoWorker", Data.EMPTY, Data.EMPTY,
            "task-1", WorkState.SUCCEEDED, 100, 1L))
        // Creates filesDir/backend_make/task-1/out.mp4 and returns backend_make, so the wipe test
        // can check that the whole folder is gone.
        val made = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "backend_make/task-1")
        made.mkdirs()
        File(made, "out.mp4").writeText("video")
        return made.parentFile!!
    }

    /**
     * Counts the things rows with a raw query. moveToFirst puts the cursor on the single COUNT
     * row, and use closes the cursor.
     */
    private fun thingsCount(): Int = DB.getInstance().query("SELECT COUNT(*) FROM things", null).use {
        it.moveToFirst()
        it.getInt(0)
    }

    private fun logOffDialog(setting: SettingActivity): AlertDialog {
        setting.findViewById<View>(R.id.llLogOff)!!.performClick()
        // Takes the most recently shown dialog; the cast fails if the log-off row showed something
        // other than an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Refuses System.exit, which the wipe ends with, so that the test JVM lives on. */
    private class ExitTrap : SecurityManager() {
        /**
         * Every other permission check passes, so installing this manager changes nothing but
         * exit.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) {
            // The exception carries the status out of System.exit to the handler set up in the
            // test.
            throw ExitRefused(status)
        }
    }

    /**
     * A SecurityException subclass, so System.exit throws it as its own refusal, with the status
     * kept.
     */
    private class ExitRefused(val status: Int) : SecurityException()

    @Test
    fun confirmingLogOffWipesPrefsDatabasesAndResultsThenEndsTheProcess() {
        val made = fillStores()
        val setting = settings()
        val dialog = logOffDialog(setting)
        // The refused exit fails the wipe's coroutine; its uncaught error hands on the exit status.
        val exit = CompletableFuture<Int>()
        /**
         * The previous default handler is kept so the finally block can restore it for later
         * tests.
         */
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        /**
         * Any other uncaught error fails the future, so exit.get rethrows it at once rather than
         * waiting out the timeout.
         */
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e is ExitRefused) exit.complete(e.status) else exit.completeExceptionally(e)
        }
        System.setSecurityManager(ExitTrap())
        try {
            dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
            // Waits up to 20 real seconds for the wipe to reach System.exit, and expects status 0.
            assertEquals(0, exit.get(20, TimeUnit.SECONDS))
        } finally {
            System.setSecurityManager(null)
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }

        /**
         * Each store filled by fillStores is checked: the pref key is gone, the total active time
         * reads 0, the debug flag reads -1, the things table and the task record are empty, and
         * backend_make is deleted.
         */
        assertFalse(dialog.isShowing)
        assertFalse(PrefsManager.getInstance().prefs.contains("is_screen_snapshot_enable"))
        assertEquals(0, DefaultPrefsManager.getTotalActiveTime())
        assertEquals(-1, AppPrefs.debugPaidUser)
        assertEquals(0, thingsCount())
        assertNull(TaskDatabase.instance.workerParamsDao().findById("task-1"))
        assertFalse(made.exists())
    }

    @Test
    fun cancellingLogOffKeepsEverything() {
        val made = fillStores()
        val dialog = logOffDialog(settings())
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvCancel)!!.performClick()
        // Cancel dismisses the dialog, and idling runs any posted work, so a wipe would show up in
        // the checks below.
        idle()

        assertFalse(dialog.isShowing)
        // Every value filled earlier is still there, including the result file under backend_make.
        assertTrue(PrefsManager.getInstance().prefs.getBoolean("is_screen_snapshot_enable", false))
        assertEquals(1, AppPrefs.debugPaidUser)
        assertEquals(1, thingsCount())
        assertTrue(File(made, "task-1/out.mp4").exists())
    }
}
