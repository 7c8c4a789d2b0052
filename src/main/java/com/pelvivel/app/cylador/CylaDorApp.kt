package com.pelvivel.app.cylador

import analytics.EventReporter
import alipay.sign.AppUtils
import alipay.sign.PayConfig
import alipay.sign.PayManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.annotation.RawRes
import androidx.core.content.pm.PackageInfoCompat
import androidx.room.Room
import app.alarm.AlarmScheduler
import app.config.AppInfoProvider
import app.config.RemoteConfigHandler
import app.config.StartupTask
import app.login3.KeyParams
import app.login3.PhoneLoginParams
import app.login3.ProtocolParams
import app.prefs.ActivityTracker
import app.prefs.AppPrefs
import app.prefs.PrefDelegate
import app.task2.TaskManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import app.click.Analytics
import com.pelvivel.app.cylador.data.db.DB
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

/**
 * onCreate sets up only local state (prefs, databases, activity tracking, pay context), which the
 * splash already uses before privacy consent. The SDKs that talk to other apps or servers start in
 * initThirdPartySdks: right after consent, or here on every later launch.
 */
class CylaDorApp : Application() {

    /**
     * Huawei remote config. It stays null until initThirdPartySdks, so AdConfigs returns its
     * defaults and RemoteConfigHandler skips the fetch.
     */
    @JvmField
    var agConnectConfig: AGConnectConfig? = null

    /** RemoteConfigHandler refetches at this interval, in seconds. */
    val refreshIntervalSeconds = 3600L

    val startMessageWhat = RemoteConfigHandler.WHAT_FETCH

    private val channel by lazy { AppUtils.getChannel(this) }

    // Same folders as app.file's getDownloadDir, getImageSegmentDir, getTransparentCropThingsDir
    // and getCacheDir.
    val downloadPath: String get() = getExternalFilesDir("download")!!.path

    fun getImageSegmentDir(): String = getExternalFilesDir("image_segment")!!.path

    fun getTransparentCropThingsDir(): String = getExternalFilesDir("transparent_crop_things")!!.path

    fun getCropCacheDir(): String = getExternalFilesDir("cache")!!.path

    // Receivers read instance when they are built, and a host may build the manifest's receivers
    // before onCreate (Robolectric does).
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        placeholder = this
        MMKV.initialize(this)
        PrefDelegate.mmkv = MMKV.defaultMMKV()
        DB.instance = Room.databaseBuilder(this, DB::class.java, "cylador.db")
            .addMigrations(DB.MIGRATION_1_2, DB.MIGRATION_2_3, DB.MIGRATION_3_4, DB.MIGRATION_4_5)
            // Screens such as VideoPreviewActivity query it on the main thread (lookupFaceFusion).
            .allowMainThreadQueries()
            .build()
        TaskManager.init(this)
        PayManager.context = this
        PayManager.config = PayConfig()
        registerActivityLifecycleCallbacks(ActivityTracker.ActivityCallbacks())
        // Created here so WXEntryActivity and WxRegisterReceiver always find it; registered on consent.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        // Umeng's pre-init collects nothing; it only records the key and channel for init.
        UMConfigure.preInit(this, UMENG_APP_KEY, channel)
        if (AppPrefs.isAgreePrivacy) {
            initThirdPartySdks()
        }
    }

    fun initThirdPartySdks() {
        EventReporter.instance = EventReporter(this)
        wxApi.registerApp(WX_APP_ID)
        kwaiOpenApi = KwaiOpenAPI(this)
        UMConfigure.init(this, UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false)
        // StartupTask.onReady starts tracking and the VIP check once the report SDK is ready.
        Analytics.init(this, AppInfoProvider(this), StartupTask(this))
        agConnectConfig = AGConnectConfig.getInstance()
        RemoteConfigHandler(this, Looper.getMainLooper()).sendEmptyMessage(startMessageWhat)
        AlarmScheduler("ClockReceiver").scheduleClockAlarm(this)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        PhoneLoginHelper.init(
            this,
            PhoneLoginParams(
                pkg = packageName,
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt(),
                versionName = packageInfo.versionName ?: "",
                phoneChannel = channel,
                tk = AppPrefs.deviceToken,
                ch = channel
            ),
            logPrint = false,
            keyParams = KeyParams(PHONE_AUTH_KEY, useDebugBaseUrl = false),
            protocolParams = ProtocolParams(USER_AGREEMENT_URL, PRIVACY_POLICY_URL)
        )
    }

    /**
     * A prepared, paused player for a guide video; the guide pages attach, play, pause and release
     * it.
     */
    fun createVideoPlayer(@RawRes rawRes: Int): ExoPlayer =
        ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri("android.resource://$packageName/$rawRes"))
            prepare()
        }

    companion object {
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        private const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
        private const val PHONE_AUTH_KEY = "YOUR_PHONE_AUTH_KEY"
        private const val USER_AGREEMENT_URL = "https://html.legal.example/app/user_agreement.html"
        private const val PRIVACY_POLICY_URL = "https://h5.legal.example/policy/app/privacy_policy.html"

        // Kotlin callers use both instance and getInstance(); the getter is renamed on the JVM so
        // the two do not clash. Java sees getInstance() and the static field.
        @get:JvmName("instanceProperty")
        lateinit var instance: CylaDorApp

        @JvmStatic
        fun getInstance(): CylaDorApp = instance

        @JvmStatic
        fun getApp(): CylaDorApp = instance

        lateinit var appContext: Context

        @JvmField
        var placeholder: CylaDorApp? = null

        // Same pattern as instance: Java reads the field wxApi and calls getWxApi().
        @get:JvmName("wxApiProperty")
        lateinit var wxApi: IWXAPI

        @JvmStatic
        fun getWxApi(): IWXAPI = wxApi

        lateinit var kwaiOpenApi: KwaiOpenAPI

        val gson = Gson()

        /** Filled by SplashActivity before consent, indexed 0..2 by the guide pages. */
        var guideVideoPlayerList = ArrayList<ExoPlayer>()
    }
}
