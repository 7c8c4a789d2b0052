/*
 * Singleton that keeps phone-number login settings (style resource ids, bottom-button flags, key
 * and protocol parameters, callbacks) and drives the one-key login page. init stores the
 * application and parameters, builds a shared Retrofit client over OkHttp, and creates the auth
 * SDK helper in LoginUiConfig with its result listener. startOneKeyLogin then builds a fresh
 * AuthUiBuilder, clears and re-registers the custom layout and views, applies the full page
 * configuration, requests a login token and shows a loading dialog. init must run first:
 * startOneKeyLogin reads the lateinit application and protocol fields and dereferences
 * LoginUiConfig.authHelper with !!, so calling it earlier throws.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StyleRes

import com.galberio.cylador.video.cutout.R
import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import app.login2.AuthUiBuilder
import app.login2.DeviceHeaderInterceptor
import app.login2.LoadingDialog
import app.login2.LoginViewDelegate
import app.login2.PendingRequests
import app.login2.PhoneLoginLog
import app.login2.PhoneTokenResultListener
import app.login2.ResourceStrings
import app.login.LoginAuthCallback
import app.login3.KeyParams
import app.login3.LoadDialogCallback
import app.login3.LoginCallback
import app.login3.PhoneLoginParams
import app.login3.ProtocolParams
import app.login3.UiStyle
import app.logging.LogPrinter
import phone.login.LoginUiConfig

import widget.CustomViewListener
import util.DensityUtil
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * @description 登录管理类
 */
object PhoneLoginHelper : Bean {
    /**
     * Set only by init; startOneKeyLogin reads its display metrics, so accessing it before init
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var application: Application
    const val TAG = "PhoneLoginHelper"
    /**
     * Passed to the auth SDK reporter as its logger switch during init.
     */
    internal var isLogPrint: Boolean = false
    internal lateinit var params: PhoneLoginParams

    /**
     * Default style ids; setSmsUiStyle replaces these three together, and any omitted argument
     * falls back to the same default shown here.
     */
    internal var mPhoneStyleRes: Int = R.style.phonePageStyle

    internal var mConfirmDialogStyleRes: Int = R.style.PnDialogStyle

    internal var mVerifyStyleRes: Int = R.style.VerifyPageStyle

    /**
     * setLoginPageStyle replaces this and the warn dialog style as a pair.
     */
    internal var mLoginPageRes: Int = R.style.LoginPageStyle

    internal var mLoginWarnDialogRes: Int = R.style.LoginWarnDialogStyle


    /**
     * startOneKeyLogin reads only first, as the show flag. Pair(false, false) hides the button.
     */
    internal var mHuaweiBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    /**
     * startOneKeyLogin copies only first of each pair into the builder: this one into enabled, the
     * WeiXin pair into pending, and the Honor pair into initialized.
     */
    internal var mAliBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    internal var mWeiXinBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    internal var mHonorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)

    /**
     * Set by init and never replaced afterwards in this object.
     */
    internal lateinit var mKeyParams: KeyParams
    /**
     * Set by init and replaceable later through setProtocolParams; its two URLs are read each time
     * the auth page is configured.
     */
    internal lateinit var mProtocolParams: ProtocolParams

    /**
     * Built once on the first init; later init calls keep this instance, so a changed
     * useDebugBaseUrl or a rebuilt OkHttp builder does not reach it.
     */
    internal var mRetrofit: Retrofit? = null
    /**
     * Rebuilt on every init, but only the first build is handed to Retrofit.
     */
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    /**
     * When non-null, startOneKeyLogin shows this loading UI instead of the built-in LoadingDialog.
     */
    internal var mLoadDialogCallback: LoadDialogCallback? = null
    internal var mPlCallback: LoginCallback? = null
    /**
     * Held weakly so the cached default dialog does not keep an activity alive; compared by
     * identity to decide whether that dialog must be recreated.
     */
    private var loadingDialogActivity: WeakReference<Activity>? = null

    /**
     * Publicly writable, while smsPrivacyState below can only be written from inside this module.
     */
    var oneKeyPrivacyState = false
    var smsPrivacyState = false
        internal set

    /**
     * Quits the auth page only if a page listener and helper exist, but notifies every pending
     * listener in either case.
     */
    fun closeLoginPage() {
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.quitLoginPage()
        PendingRequests.listeners.forEach {
            it.onListener()
        }
    }

    /**
     * 设置底部按钮显示
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    ) {
        // All four pairs are replaced, so omitted arguments reset to Pair(false, false); passing
        // only the Huawei pair hides the other three buttons.
        mHuaweiBtnPair = huaweiBtnShowPair
        mAliBtnPair = aliBtnShowPair
        mWeiXinBtnPair = weixinBtnShowPair
        mHonorBtnPair = honorBtnPair
    }


    /**
     * 设置一键登录，短信登录 样式
     */
    @JvmOverloads
    fun setLoginPageStyle(
        loginPage: Int = R.style.LoginPageStyle,
        loginWarnDialog: Int = R.style.LoginWarnDialogStyle
    ) {
        // @JvmOverloads gives Java callers overloads that take zero, one or two arguments, with
        // the defaults filling the rest.
        mLoginPageRes = loginPage
        mLoginWarnDialogRes = loginWarnDialog
    }


    /**
     * 设置短信登录样式
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyle: Int = R.style.phonePageStyle,
        confirmDialogStyle: Int = R.style.PnDialogStyle,
        verifyStyle: Int = R.style.VerifyPageStyle
    ) {
        // Stores the three SMS style ids together; a Java call with one argument keeps the default
        // ids for the other two.
        mPhoneStyleRes = phoneStyle
        mConfirmDialogStyleRes = confirmDialogStyle
        mVerifyStyleRes = verifyStyle
    }

    /**
     * 自定义loading弹窗
     */
    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
        // Replaces any earlier callback; the parameter is non-null, so this setter cannot clear
        // it.
        this.mLoadDialogCallback = callback
    }

    /**
     * 设置登录回调
     */
    fun setLoginCallBack(callback: LoginCallback) {
        // Replaces any earlier callback; the parameter is non-null, so this setter cannot clear
        // it.
        this.mPlCallback = callback
    }

    /**
     * Read-only view so outside code can call the callback without replacing it.
     */
    val plCallback: LoginCallback?
        get() = mPlCallback

    /**
     * 初始化
     */
    fun init(
        app: Application, params: PhoneLoginParams,
        logPrint: Boolean, keyParams: KeyParams,
        protocolParams: ProtocolParams
    ) {
        // These fields are stored before any network or SDK setup, so later reads in
        // startOneKeyLogin see this call's values.
        this.application = app
        this.params = params
        this.isLogPrint = logPrint
        mKeyParams = keyParams
        mProtocolParams = protocolParams
        // Each of the three timeouts is 30 seconds; the device header interceptor is added before
        // the logging one, so logged requests already carry its headers.
        myOkhttpBuilder =
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(DeviceHeaderInterceptor())
        //添加日志拦截器
        PhoneLoginLog.logDebug(TAG, "addNetworkInterceptor")
        // BODY level logs complete request and response bodies through LogPrinter, whatever the
        // logPrint flag says.
        myOkhttpBuilder.addInterceptor(HttpLoggingInterceptor(LogPrinter(1)).setLevel(HttpLoggingInterceptor.Level.BODY))

        // The null check keeps one Retrofit for the life of the process.
        if (mRetrofit == null) {
            mRetrofit = Retrofit.Builder().also {
                // A system property named cylador.phoneLoginBaseUrl overrides the base URL;
                // otherwise useDebugBaseUrl picks the sandbox or the production host, both ending
                // in a slash as Retrofit requires.
                it.baseUrl(System.getProperty("cylador.phoneLoginBaseUrl", if (keyParams.useDebugBaseUrl) "https://sandbox-api.example/" else "https://api.example/"))
                it.client(myOkhttpBuilder.build())
                // A default Gson instance, with no custom adapters or naming policy, feeds the
                // converter.
                val gson = Gson().newBuilder().create()
                val converter = GsonConverterFactory.create(gson)
                it.addConverterFactory(converter)
            }.build()
        }
        //手机号一键登录
        val authSDKInfo = keyParams.key
        // The listener is created first because getInstance takes it as the token result listener.
        LoginUiConfig.dialogListener = PhoneTokenResultListener()
        // The helper is stored in LoginUiConfig so startOneKeyLogin and the page builder share one
        // SDK instance.
        LoginUiConfig.authHelper = PhoneNumberAuthHelper.getInstance(app, LoginUiConfig.dialogListener)
        LoginUiConfig.authHelper?.reporter?.setLoggerEnable(isLogPrint)
        // The SDK key is set before the environment check that follows, which needs it.
        LoginUiConfig.authHelper?.setAuthSDKInfo(authSDKInfo)
        //检查一键登录环境
        LoginUiConfig.authHelper?.checkEnvAvailable(2)
    }


    /**
     * Wraps the style id in a UiStyle and stores it in LoginUiConfig.lastCode, replacing any
     * earlier value.
     */
    fun setOneKeyUiLayout(@StyleRes layoutId: Int) {
        LoginUiConfig.lastCode = UiStyle(layoutId)
    }

    fun setProtocolParams(protocolParams: ProtocolParams) {
        mProtocolParams = protocolParams
    }

    /**
     * Each call builds a new AuthUiBuilder around the shared auth helper and stores it as the page
     * listener, so settings from the previous call do not carry over.
     */
    fun startOneKeyLogin(activity: Activity) {
        LoginUiConfig.pageListener =
            AuthUiBuilder(activity, LoginUiConfig.authHelper!!).also {
                // Only first of each pair is read here; second is ignored.
                it.loaded = mHuaweiBtnPair.first
                it.enabled = mAliBtnPair.first
                it.pending = mWeiXinBtnPair.first
                it.initialized = mHonorBtnPair.first
            }

        // Click events on the auth page go to a LoginAuthCallback bound to this new page listener.
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.setUIClickListener(
            LoginAuthCallback(LoginUiConfig.pageListener!!)
        )
        //重复进入时避免一键登录页面自定义效果没有移除
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.removeAuthRegisterViewConfig()
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.removePrivacyAuthRegisterViewConfig()
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.removePrivacyRegisterXmlConfig()
        // Every API level gets sensor portrait except API 26, which gets BEHIND and so follows the
        // orientation of the activity beneath.
        var orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }

        // Status bar adjustment runs before any page configuration is registered.
        DensityUtil.adjustStatusBar(activity)
        val density = application.resources.displayMetrics.density
        val context: Context = activity
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display
        } else {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay
        }
        display?.getMetrics(DisplayMetrics())
        val displayDensity = application.resources.displayMetrics.density
        val orientation1 = activity.windowManager.defaultDisplay.rotation
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            activity.requestedOrientation
        }
        // Registers the custom XML layout with a delegate tied to the current page listener; the
        // removals above keep repeated calls from stacking layouts.
        LoginUiConfig.pageListener!!.mPhoneNumberAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.pl_layouyt_onekey_login_new, LoginViewDelegate(
                    LoginUiConfig.pageListener!!
                )
            ).build()
        )


        //自定义控件
        val cancelBtn = TextView(activity)
        //参数是相对布局的参数，如果是其它布局，使用其对应的布局参数
        val layoutParams = RelativeLayout.LayoutParams(
            DensityUtil.dpToPx(112f),
            DensityUtil.dpToPx(46f)
        )
        // The view is 112 by 46 dp with a 19 dp left and 12 dp top margin, the same width and
        // height given to the privacy alert's confirm button below.
        layoutParams.setMargins(DensityUtil.dpToPx(19f), DensityUtil.dpToPx(12), 0, 0)

        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        //自定义一个取消登录按钮
        cancelBtn.apply {
            // All cancel button text, colors and background come from the page listener's
            // uiConfig; Color.parseColor throws IllegalArgumentException if a color string cannot
            // be parsed.
            text = LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnCancelText
            setTextColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnCancelTextColor))
            gravity = Gravity.CENTER
            background = LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnCancelBackground
            // Unlike sp, the DIP unit scales with screen density but ignores the user's font scale
            // setting.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            typeface = Typeface.DEFAULT_BOLD
            this.layoutParams = layoutParams
        }

        // Adds the cancel button to the privacy alert under the key cancel_dialog, with
        // CustomViewListener receiving its events for the current page listener.
        LoginUiConfig.pageListener?.mPhoneNumberAuthHelper?.addPrivacyAuthRegistViewConfig(
            "cancel_dialog", AuthRegisterViewConfig.Builder()
                .setView(cancelBtn)
                .setRootViewId(2)
                .setCustomInterface(CustomViewListener(LoginUiConfig.pageListener!!))
                .build()
        )


        // Each protocol name is wrapped in the left and right symbol strings, so a name X shows as
        // left symbol, X, right symbol, linked to its URL from mProtocolParams. The checkbox
        // starts unchecked, the page is a 458 dp dialog pinned to the bottom, and every parseColor
        // here throws if a uiConfig color string is invalid.
        LoginUiConfig.pageListener!!.mPhoneNumberAuthHelper?.setAuthUIConfig(
            AuthUIConfig.Builder().setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    "${ResourceStrings.getString(R.string.str_pl_left_protocol_symbol)}" +
                            LoginUiConfig.pageListener!!.uiConfig.userProtocolName +
                            "${ResourceStrings.getString(R.string.str_pl_right_protocol_symbol)}",
                    mProtocolParams.userProtocolUrl
                )//协议一，可以设置协议名称和跳转界面
                .setAppPrivacyTwo(
                    "${ResourceStrings.getString(R.string.str_pl_left_protocol_symbol)}" +
                            LoginUiConfig.pageListener!!.uiConfig.privacyProtocolName +
                            "${ResourceStrings.getString(R.string.str_pl_right_protocol_symbol)}",
                    mProtocolParams.privacyProtocolUrl
                )//协议二，

                .setAppPrivacyColor(
                    Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.protocolContentColor),
                    Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.protocolColor)
                )
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                .setUncheckedImgPath(LoginUiConfig.pageListener!!.uiConfig.unselectedIconPath)
                .setCheckedImgPath(LoginUiConfig.pageListener!!.uiConfig.selectedIconPath)
                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                // 授权页logo
                .setLogoHidden(true)               // 授权页号码
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.phoneNumberColor))
                .setNumberTypeface(Typeface.DEFAULT_BOLD)   //授权页 副标题
                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.phoneAuthColor))
                .setSwitchAccHidden(true)
                //授权页登录按钮
                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(LoginUiConfig.pageListener!!.uiConfig.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.loginBtnTextColor))
                .setLogBtnBackgroundPath(LoginUiConfig.pageListener!!.uiConfig.loginBtnColorBackgroundFilePath)
                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(ResourceStrings.getString(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(ResourceStrings.getString(R.string.str_pl_right_protocol_symbol))
                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(orientation)

                //隐私协议详情 弹窗 start
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)                                   //弹窗方位
                .setPrivacyAlertBackgroundColor(Color.WHITE) //  设置隐私协议弹窗背景颜色
                .setPrivacyAlertWidth(290) //  设置隐私协议弹窗宽度
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))               //圆角  dp  单位
                .setPrivacyAlertMaskAlpha(0.65f)                                             //蒙层  透明度
                .setPrivacyAlertTitleTextSize(16)   //标题字体大小
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false) //   隐私弹窗关闭按钮
                .setPrivacyAlertTitleContent(LoginUiConfig.pageListener!!.uiConfig.secondDialogTitleText) //  设置隐私协议弹窗标题
                .setPrivacyAlertTitleColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.secondDialogTitleColor))
                .setPrivacyAlertTitleOffsetY(26) //  设置隐私协议弹窗标题相对弹窗顶部的偏移位置
                //隐私协议弹窗文本 start
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20) //  设置隐私协议弹窗左右边距
                .setPrivacyAlertContentAlignment(Gravity.CENTER) //  设置隐私协议弹窗文本对齐方式
                .setPrivacyAlertContentVerticalMargin(
                    14
                )                                //  设置隐私协议文本顶部的 上边距偏移量
                .setPrivacyAlertBtnTextColor(Color.parseColor(LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnDoneTextColor)) //  设置隐私协议弹窗按钮的字体颜色
                .setPrivacyAlertBtnBackgroundImgPath(LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16) // 隐私协议弹窗按钮字体大小
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(DensityUtil.dpToPx(20f))//  相对隐私协议弹窗的左右边距
                .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT)) //按钮在隐私协议弹窗上的位置
                .setPrivacyAlertBtnContent(LoginUiConfig.pageListener!!.uiConfig.secondDialogBtnDoneText)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )

        //添加授权回调
        val authCallback = LoginAuthCallback(activity)
        // The auth listener is built from the activity, while the click listener above is built
        // from the page listener.
        LoginUiConfig.authHelper?.setAuthListener(authCallback)

        // Cleared before the token request so the flag starts false for this login attempt.
        LoginUiConfig.isInitialized = false


        PhoneLoginLog.logDebug(TAG, "mPhoneNumberAuthHelper getLoginToken")
        // Requests the token with a 5000 ms timeout; the result arrives through the auth listener,
        // so the loading dialog below is shown after this call returns.
        LoginUiConfig.authHelper?.getLoginToken(activity, 5000)

        //显示loading弹窗，未设置自定义弹窗时使用默认弹窗
        PhoneLoginLog.logDebug(TAG, "showLoadingDialog")
        // Copied to a local val so the null check smart-casts; the property itself is a var.
        val loadDialogCallback = mLoadDialogCallback
        if (loadDialogCallback != null) {
            // A custom callback fully replaces the default dialog, so the cached LoadingDialog is
            // left untouched.
            loadDialogCallback.showLoading(activity)
        } else {
            // The default dialog is reused on later calls from the same activity and created
            // again when the calling activity changes.
            if (LoginUiConfig.loadingDialog == null || loadingDialogActivity?.get() !== activity) {
                // Example: two calls from activity A reuse one dialog; a call from B recreates it;
                // if A was collected, get() returns null, which differs from the caller, so it is
                // recreated too.
                LoginUiConfig.loadingDialog = LoadingDialog(activity)
                loadingDialogActivity = WeakReference(activity)
            }
            // Shows the dialog that is cached now, whether reused or just created.
            LoginUiConfig.loadingDialog?.show()
        }
    }


}
