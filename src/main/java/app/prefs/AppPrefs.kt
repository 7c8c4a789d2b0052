/*
 * Keeps the app's settings as properties of one object, each persisted by PrefDelegate under a
 * fixed storage key and returning its default until first written. The default's type decides how
 * a value is stored: numbers, strings and booleans map to MMKV's typed getters, while the user
 * object goes through Gson as JSON. Every property reads and writes the shared MMKV instance held
 * by PrefDelegate's companion, so that instance must be assigned before any property here is
 * touched.
 */
package app.prefs

import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.UserBean

object AppPrefs {
    /**
     * Plain in-memory flag, not backed by MMKV, so it starts false again in every new process.
     */
    @JvmField
    var initialized = false

    var baiduToken by PrefDelegate("baidu_access_token", "")

    var isAgreePrivacy by PrefDelegate("is_agree_privacy", false)

    var userToken by PrefDelegate("user_token", "")

    /**
     * Stored as a JSON string; with no JSON saved, reads return the UserBean() instance given
     * here.
     */
    var user by PrefDelegate("user", UserBean())

    var waterSwitch by PrefDelegate("common_water_switch", true)

    var isVideoFirst by PrefDelegate("video_first", true)

    var deviceToken by PrefDelegate("device_token", "")

    var personEditFirst by PrefDelegate("person_edit_first", true)

    var isSelectFirst by PrefDelegate("select_first", true)

    var thirdToken by PrefDelegate("third_token", "")

    /**
     * Defaults to -1, which a stored zero or positive value can be told apart from.
     */
    var debugPaidUser by PrefDelegate("debug_paid_user", -1)

    var isAkNotInit by PrefDelegate("ak_not_init", true)

    var appInstallTime by PrefDelegate("app_install_time", 0L)

    var lastEnterAppTime by PrefDelegate("last_enter_app_time", 0L)

    /**
     * Declared with an Int default, so it uses getInt/putInt, unlike the Long-typed ad timestamps
     * and counters around it.
     */
    var todayMotivationVideoAdUse by PrefDelegate("today_motivation_video_ad_use", 0)

    var motivationVideoAdLoadFail by PrefDelegate("motivation_video_ad_load_fail", 0)

    var saveSuccessDialogAdTime by PrefDelegate("success_dialog_ad_time", 0L)

    var saveSuccessDialogAdShowTimes by PrefDelegate("success_dialog_ad_show_times", 0L)

    var backToMainAdTime by PrefDelegate("back_to_main_ad_time", 0L)

    var backToMainAdShowTimes by PrefDelegate("back_to_main_ad_show_times", 0L)

    var homeMainAdTime by PrefDelegate("home_main_ad_time", 0L)

    var homeMainAdShowTimes by PrefDelegate("home_main_ad_show_times", 0L)

    var homeLeaveActivityName by PrefDelegate("home_leave_activity_time", "")

    var modifyRewardAdTime by PrefDelegate("modify_reward_ad_time", 0L)

    var modifyRewardAdShowTimes by PrefDelegate("modify_reward_ad_show_times", 0L)

    var saveRewardAdTime by PrefDelegate("save_reward_ad_time", 0L)

    var saveRewardAdShowTimes by PrefDelegate("save_reward_ad_show_times", 0L)

    var splashActivityOpenAdTime by PrefDelegate("splash_open_ad_time", 0L)

    var adShowTimes by PrefDelegate("ad_show_times", 0)

    /**
     * Defaults to -1L rather than 0L, so an unset value differs from a stored zero.
     */
    var newComerShowTime by PrefDelegate("new_comer_show_time", -1L)

    var lastShowNewComerTime by PrefDelegate("last_show_new_comer_time", 0L)

    var isBackendMakeShowTipsFirst by PrefDelegate("backend_make_first_show_tips", true)

    var isGuidePageShowed by PrefDelegate("guide_page_show", false)

    var isReportUserIbu by PrefDelegate("is_report_user_ibu", false)

    var isRequestPhoneStatePermission by PrefDelegate("isRequestPhoneStatePermission", false)

    var isShowWechatBindDialog by PrefDelegate("isShowWechatBindDialog", false)

    /**
     * Starts true; photoInPaintGuide just reads this same stored flag.
     */
    var isPhotoInPaintShowFirst by PrefDelegate("app_is_show_photo_in_paint_first", true)
    /** The eraser shows its guide while this is true: on the first visit. */
    val photoInPaintGuide get() = isPhotoInPaintShowFirst

    var freeTrailCount by PrefDelegate("free_trail_count_3.2.1", 0)
    /**
     * Counting happens only when AppUtils.isFeatureEnabled() returns false.
     */
    fun incrementFreeTrailCount() {
        if(!AppUtils.isFeatureEnabled()) {
            // The ++ reads the stored value and writes value plus one, as two separate MMKV calls.
            freeTrailCount++
        }
    }

    /**
     * This default is returned until a countdown value is first stored.
     */
    var couponCountdownMs by PrefDelegate("couponCountdownMs", 864000000L)

    var agreeButton by PrefDelegate("member_agreeButton", false)

    /**
     * Removes every value stored through these properties (the whole default MMKV file).
     */
    fun clearAll() {
        // After this, each property reads its declared default again until it is written.
        PrefDelegate.mmkv.clearAll()
    }

}
