/*
 * Provides app-wide shortcuts for resources, main-thread posting, toasts and a contact dialog, all
 * resolved through the application instance held in appContext. The public showContactDialog picks
 * a contact string from data, feature flags and cached faces, falls back to a string resource when
 * none is set, and hands it to the private overload. That overload shows an email confirm dialog
 * when the string has "@" and a phone dialog otherwise. Toast helpers show at once on the main
 * thread and otherwise post to mainHandler.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.click3.ConfirmDialog
import app.contact.ContactConfig
import app.evvirix.ResultCache
import app.flags.FeatureFlags
import app.member2.PhoneDialogFragment
import app.util2.AppUtils.getStringRes
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp

object AppUtils2 {
    /**
     * Read once, when the object is first used; every resource and toast helper here goes through
     * it.
     */
    @JvmField
    val appContext: CylaDorApp = CylaDorApp.getInstance()

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; the toast helpers
     * use it to leave background threads.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getColorValue(@ColorRes resId: Int): Int {
        // Resolved against appContext, so an activity's theme plays no part in the color.
        return androidx.core.content.ContextCompat.getColor(appContext, resId)
    }

    @JvmStatic
    fun getDimensionOffset(@DimenRes id: Int): Int {
        // The pixel size is truncated to an int, so a dimension of 10.7px gives 10.
        return appContext.resources.getDimensionPixelOffset(id)
    }

    @JvmStatic
    fun getStringById(@StringRes id: Int): String {
        return appContext.getString(id)
    }

    @JvmStatic
    fun isNotNull(value: Any?): Boolean {
        return value != null
    }

    @JvmStatic
    fun postDelayedTask(
        handler: android.os.Handler,
        delayMillis: Long,
        runnable: Runnable
    ) {
        // The Boolean result of postDelayed is dropped, so a runnable refused by a quit looper is
        // lost without notice.
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg args: Any): String {
        // The spread operator passes args on as the format arguments of the resource string.
        return appContext.getString(resId, *args)
    }

    /**
     * A null activity is ignored. Otherwise a non-empty contact string always reaches the private
     * overload.
     */
    @JvmStatic
    fun showContactDialog(activity: FragmentActivity?, data: Int?) {
        if (activity == null) return
        // The branch order matters. With data 7 but the type-5 flag on and a cached face of type
        // 5, the type-5 contact wins.
        val contact = when {
            data == 5 || (FeatureFlags.isType5Enabled() && app.evvirix.ResultCache.getCachedFaces()
                .any { it.type == 5 }) -> {
                // The primary contact is tried before the backup. A null getContactInfo gives null
                // for both and ends as "" below.
                ContactConfig.getContactInfo()?.type5Contact ?: ContactConfig.getContactInfo()?.type5BackupContact
            }
            data == 7 || (FeatureFlags.isVendorSkuEnabled() && app.evvirix.ResultCache.getCachedFaces()
                .any { it.type == 7 }) -> {
                ContactConfig.getContactInfo()?.type7Contact ?: ContactConfig.getContactInfo()?.type7BackupContact
            }
            else -> {
                ContactConfig.getContactInfo()?.contact ?: ContactConfig.getContactInfo()?.backupContact
            }
        } ?: ""
        // Both a missing contact and a configured empty string end here and use the email string
        // resource.
        if (contact.isEmpty()) {
            val defaultContact = getStringRes(R.string.email)
            showContactDialog(activity, defaultContact)
        } else {
            showContactDialog(activity, contact)
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun showContactDialog(activity: FragmentActivity, contact: String) {
        // Only the "@" check chooses the path, so the email resource also goes to the phone dialog
        // if it has no "@".
        if (contact.contains("@")) {
            val title = getStringRes(R.string.contract_title)
            val content = activity.getString(R.string.contract_content, contact)
            val cancel = getStringRes(R.string.cancel)
            val confirm = getStringRes(R.string.send)
            val dialog = ConfirmDialog.newInstance(title, content, cancel, confirm, true)
            // The mail flow runs from the dialog's cancelAction. runCatching swallows any
            // exception it throws, such as a failed startActivity.
            dialog.cancelAction = {
                runCatching {
                    activity?.let { act ->
                        val uri = Uri.parse("mailto:$contact")

                        // 查询可处理 mailto 的邮件应用
                        val intent = Intent(Intent.ACTION_SENDTO, uri)
                        // What this query returns depends on package visibility, which the lint
                        // suppression on this method is about.
                        val resInfos = act.packageManager.queryIntentActivities(intent, 0)

                        // 过滤重复的应用包名
                        val uniquePackages = mutableListOf<String>()
                        val appIntents = mutableListOf<Intent>()

                        // Packages are deduplicated, so two mail activities in one package count
                        // once. Later code reads only whether appIntents is empty.
                        for (info in resInfos) {
                            val packageName = info.activityInfo.packageName
                            if (!uniquePackages.contains(packageName)) {
                                uniquePackages.add(packageName)
                                // 获取该应用的启动 intent
                                val launchIntent = act.packageManager.getLaunchIntentForPackage(packageName)
                                // Packages without a launch intent are skipped, so they do not
                                // count toward the SENDTO branch.
                                if (launchIntent != null) {
                                    appIntents.add(launchIntent)
                                }
                            }
                        }

                        if (appIntents.isNotEmpty()) {
                            // 创建email发送intent，包含目标信息
                            val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
                            // The address reaches the mail app twice: in the mailto URI and as a
                            // CC extra.
                            emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(contact)) // 使用contact作为抄送

                            // 创建选择器来选择应用
                            val chooser = Intent.createChooser(emailIntent, getStringRes(R.string.contract_title))

                            if (chooser != null) {
                                act.startActivity(chooser)
                            }
                        } else {
                            // 如果通过SENDTO方式找不到应用，尝试使用SEND方式
                            val sendIntent = Intent(Intent.ACTION_SEND)
                            sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contact))
                            // This fallback uses ACTION_SEND with EXTRA_EMAIL and is aimed at one
                            // fixed component named below.
                            sendIntent.type = "text/plain"

                            // 指定系统邮件应用
                            sendIntent.setClassName("com.android.email", "com.android.email.activity.MessageCompose")

                            act.startActivity(Intent.createChooser(sendIntent, getStringRes(R.string.contract_title)))
                        }
                    }
                }
            }
            // The tag is the current time, so repeated calls use different tags, unless two land
            // in the same millisecond.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            val bundle = Bundle().apply {
                // The raw contact string goes to PhoneDialogFragment under the key "phone".
                putString("phone", contact)
            }
            val dialog = PhoneDialogFragment().also { it.arguments = bundle }
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showToastRes(@StringRes resId: Int, duration: Int = android.widget.Toast.LENGTH_SHORT) {
        // Off a looper thread myLooper() is null, so the comparison fails and the toast is posted
        // instead of shown.
        if (android.os.Looper.myLooper()?.thread == android.os.Looper.getMainLooper().thread) {
            android.widget.Toast.makeText(appContext, resId, duration).show()
        } else {
            // From a background thread the toast appears later, once the main thread runs the
            // posted task.
            AppUtils2.mainHandler.post(
                ToastRunnable(
                    resId,
                    duration
                )
            )
        }
    }

    // 处理字符串版本
    @JvmStatic
    @JvmOverloads
    fun showToastText(text: CharSequence, duration: Int = android.widget.Toast.LENGTH_SHORT) {
        // Same thread test as showToastRes; the lambda below keeps the text until the main thread
        // runs it.
        if (android.os.Looper.myLooper()?.thread == android.os.Looper.getMainLooper().thread) {
            android.widget.Toast.makeText(appContext, text, duration).show()
        } else {
            AppUtils2.mainHandler.post { Toast.makeText(appContext, text, duration).show() }
        }
    }
}
