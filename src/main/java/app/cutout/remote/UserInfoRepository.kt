package app.cutout.remote

import alipay.sign.PayManager
import app.alarm.AlarmScheduler
import event.LoginEvent
import app.prefs.AppPrefs
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.UserBean
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import viewmodel.ApiException2

class UserInfoRepository : AlarmScheduler(2) {

    /**
     * Cold flow: each collection fetches again and rewrites the stored user.
     */
    fun observeUserInfo(): Flow<UserBean> = flow {
        val userInfoResult = PayManager.fetchUserInfo()
                ?: throw ApiException2(-1, "获取用户详情失败，未知错误")
        val name = userInfoResult.name
        val avatar = userInfoResult.avatar
        val mobile = userInfoResult.mobile
        val regTime = userInfoResult.regTime
        val isVip = userInfoResult.isVip
        val token = userInfoResult.token
        // Formatting in GMT with zero offset keeps the date the same on every device.
        val userBean = UserBean(name, avatar, mobile, SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).apply { timeZone = SimpleTimeZone(0, "GMT") }.let { it.format(regTime) }, isVip, token)
        // The user is stored and LoginEvent posted before emitting.
        AppPrefs.user = userBean
        AppUtils.postEvent(LoginEvent())
        emit(userBean)
    }

}
