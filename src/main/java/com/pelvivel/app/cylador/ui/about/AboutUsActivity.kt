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
import androidx.navigation.d_2
import app.ui.base.BaseActivity
import app.ui.click.CaptureClickListener
import app.ui.click.ClickDispatcher
import com.galberio.cylador.video.cutout.R
import databinding.ActivityAboutUsBinding
import kotlin.jvm.internal.Ref
import app.prefs.LogFileConfig
import route.PageRoute
import app.click.ClickRouter
import statusbar.initStatusBar
import util.hide
import util.lastClickTime
import util.setVisible
import util.show
import util.showToast
import java.io.File

@PageRoute
class AboutUsActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until first use in onCreate, when the activity's layoutInflater is
     * ready.
     */
    val binding: ActivityAboutUsBinding by lazy {
        ActivityAboutUsBinding.inflate(layoutInflater)
    }

    private var lastClickTime: Long = 0

    private var clickCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        binding.backBtn.let { view ->
            view.setOnClickListener {
                // Ignore repeated clicks within 300 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Debounce: a click at 1250 ms after one accepted at 1000 ms is dropped (250 ≤
                // 300), but one at 1301 ms goes through. Checkable views skip this check.
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    finish()
                }
            }
        }
        binding.shareLog.setVisible(false)
        binding.shareLog.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    val logPath = File(getExternalFilesDir(null), LogFileConfig.logFileName)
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
                    // This query runs before any component is set, so it returns every activity
                    // that handles SEND for text/plain.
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
                            // The same Intent is reused for every entry. Its component is set just
                            // before wrapping, so each LabeledIntent points at a single activity.
                            intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
                            labeledIntents.add(
                                LabeledIntent(intent, activityInfo.packageName, info.loadLabel(packageManager), info.icon)
                            )
                        }
                        // Shows the same toast as when no handler exists, because every handler
                        // may have been filtered out.
                        if (labeledIntents.size <= 0) {
                            context.showToast("\u6ca1\u6709\u53ef\u4ee5\u5206\u4eab\u7684\u5e94\u7528")
                        } else {
                            // The last kept target becomes the chooser's base intent, and the rest
                            // go in INITIAL_INTENTS, so each kept target appears once. The check
                            // above ensures there is at least one to remove.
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
        binding.privacyPolicy.setOnClickListener(d_2(this))
        binding.userAgreement.setOnClickListener(ClickRouter(this))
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
        // Local refs give CaptureClickListener its own mutable time and count. Counting starts
        // from when the screen was created.
        val lastClickTime = Ref.LongRef()
        lastClickTime.element = System.currentTimeMillis()
        val clickCount = Ref.IntRef()
        binding.title.setOnClickListener(CaptureClickListener(lastClickTime, clickCount, this))
        binding.appIcon.setOnClickListener(ClickDispatcher(this))
    }
}
