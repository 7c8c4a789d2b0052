/*
 * Builds the About screen, wiring each view in its binding to a click handler in onCreate. Most
 * handlers ignore a repeat tap on the same view within 300 ms, checked against a per-view
 * timestamp. The log-share button builds a chooser limited to a few matching share targets. Taps
 * on the title are counted through shared mutable refs, and five quick taps on the icon flip a
 * persisted preference flag.
 */
package com.pelvivel.app.cylador.ui.about

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Checkable
import androidx.core.content.FileProvider
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import app.ui.base.BaseActivity
import app.ui.click.CaptureClickListener
import app.prefs.PrefsManager
import com.galberio.cylador.video.cutout.R
import app.binding.ActivityAboutUsBinding
import kotlin.jvm.internal.Ref
import app.prefs.LogFileConfig
import route.PageRoute
import app.file.initStatusBar
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setVisible
import app.util2.show
import app.util2.showToast
import java.io.File

@PageRoute
class AboutUsActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate, so the views
     * exist before any listener is attached.
     */
    val binding: ActivityAboutUsBinding by lazy {
        ActivityAboutUsBinding.inflate(layoutInflater)
    }

    /**
     * Holds the time of the last app icon tap, starting at 0, so the first tap always starts a new
     * count.
     */
    private var lastClickTime: Long = 0

    private var clickCount: Int = 0

    /**
     * The local vals named lastClickTime and clickCount shadow the fields, so the app icon handler
     * uses this. to reach the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        binding.backBtn.let { view ->
            view.setOnClickListener {
                // Ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                // A view that implements Checkable skips the 300 ms check, so every tap on it goes
                // through.
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    finish()
                }
            }
        }
        // The share button starts hidden, though its click handler is still attached below.
        binding.shareLog.setVisible(false)
        binding.shareLog.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    val logPath = File(getExternalFilesDir(null), LogFileConfig.logFileName)
                    // From API 24 the log file is exposed through the FileProvider with authority
                    // packageName plus ".fileProvider". Older versions use a plain file Uri.
                    val uri = if (Build.VERSION.SDK_INT >= 24) {
                        FileProvider.getUriForFile(this, packageName + ".fileProvider", logPath)
                    } else {
                        Uri.fromFile(logPath)
                    }
                    val context: Context = this
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    intent.type = "text/plain"
                    val packageManager = context.packageManager
                    // Lists every activity that can take the SEND intent. If the list is empty, a
                    // toast is shown and nothing is started.
                    val list = packageManager.queryIntentActivities(intent, 0)
                    if (list.isEmpty()) {
                        context.showToast("\u6ca1\u6709\u53ef\u4ee5\u5206\u4eab\u7684\u5e94\u7528")
                    } else {
                        val labeledIntents = ArrayList<LabeledIntent>()
                        for (info in list) {
                            val activityInfo: ActivityInfo = info.activityInfo
                            // Only WeChat, QQ and Lark targets, without their favourites / PC entries
                            if (!activityInfo.packageName.contains("com.tencent.mm")
                                && !activityInfo.packageName.contains("com.tencent.mobileqq")
                                && !activityInfo.packageName.contains("com.ss.android.lark")
                                || info.loadLabel(packageManager).toString().contains("QQ\u6536\u85cf")
                                || info.loadLabel(packageManager).toString().contains("\u5fae\u4fe1\u6536\u85cf")
                                || info.loadLabel(packageManager).toString().contains("\u6211\u7684\u7535\u8111")
                            ) {
                                continue
                            }
                            // The same intent object gets the component of each kept entry before
                            // being wrapped.
                            intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
                            labeledIntents.add(
                                LabeledIntent(intent, activityInfo.packageName, info.loadLabel(packageManager), info.icon)
                            )
                        }
                        if (labeledIntents.size <= 0) {
                            context.showToast("\u6ca1\u6709\u53ef\u4ee5\u5206\u4eab\u7684\u5e94\u7528")
                        } else {
                            // The last kept entry becomes the chooser's target, and the rest are
                            // passed as initial intents. For example, with three kept entries the
                            // third is the target and the first two appear as extra choices.
                            val chooser = Intent.createChooser(
                                labeledIntents.removeAt(labeledIntents.size - 1),
                                "\u5206\u4eab\u65e5\u5fd7\u6587\u4ef6"
                            )
                            if (chooser != null) {
                                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", labeledIntents.toTypedArray())
                                context.startActivity(chooser)
                            }
                        }
                    }
                }
            }
        }
        binding.appVersion.text = getString(R.string.app_version, "3.2.1")
        binding.privacyPolicy.setOnClickListener {
            WebViewActivity.start(this, getString(R.string.privacy_policy), "https://h5.legal.example/policy/app/privacy_policy.html")
        }
        binding.userAgreement.setOnClickListener {
            WebViewActivity.start(this, getString(R.string.user_agreement), "https://html.example/user_agreement.html")
        }
        binding.tvUpdateVersion.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    val activity: Activity = this
                    activity.showToast(activity.getString(R.string.check_version_update))
                    activity.showToast(activity.getString(R.string.already_version_update))
                }
            }
        }
        if ("\u4eacICP\u59070000000000\u53f7-1A".isNotEmpty()) {
            binding.tvCaseNumber.show()
            binding.tvCaseNumber.text = getString(R.string.case_number, "\u4eacICP\u59070000000000\u53f7-1A")
        } else {
            binding.tvCaseNumber.hide()
        }
        // Ref boxes let CaptureClickListener keep and update these values between clicks. The time
        // box is seeded with the current time.
        val lastClickTime = Ref.LongRef()
        lastClickTime.element = System.currentTimeMillis()
        val clickCount = Ref.IntRef()
        binding.title.setOnClickListener(CaptureClickListener(lastClickTime, clickCount, this))
        binding.appIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap within 500 ms of the previous one extends the run, and a slower tap restarts
            // the count at 1. Taps at 0, 300, 600, 900 and 1200 ms reach 5.
            if (currentTimeMillis - this.lastClickTime <= 500L) {
                this.clickCount++
            } else {
                this.clickCount = 1
            }
            this.lastClickTime = currentTimeMillis
            // five quick taps toggle the screen snapshot switch
            if (this.clickCount >= 5) {
                // Reads the flag with false as its default, so the first toggle turns it on.
                // commit() writes it synchronously before the toast is shown.
                val enable = !PrefsManager.getInstance().preferences.getBoolean("is_screen_snapshot_enable", false)
                val editor = PrefsManager.getInstance().preferences.edit()
                editor.putBoolean("is_screen_snapshot_enable", enable)
                editor.commit()
                if (enable) {
                    showToast(getString(R.string.enable_screen_snapshot))
                } else {
                    showToast(getString(R.string.disable_screen_snapshot))
                }
                // Resetting to 0 means another five quick taps are needed to toggle the flag
                // again.
                this.clickCount = 0
            }
        }
    }
}
