/*
 * Fetches the current user's details from the payment backend as a cold flow, caches them as the
 * app's user and announces the login.
 */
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

    fun observeUserInfo(): Flow<UserBean> = flow {
        // A null result becomes ApiException2 with code -1, raised as the flow's error before
        // anything is stored.
        val userInfoResult = PayManager.fetchUserInfo()
                ?: throw ApiException2(-1, "获取用户详情失败，未知错误")
        val name = userInfoResult.name
        val avatar = userInfoResult.avatar
        val mobile = userInfoResult.mobile
        val regTime = userInfoResult.regTime
        val isVip = userInfoResult.isVip
        val token = userInfoResult.token
        // An empty name falls back to defaultName, and userId fills both userId and uuid.
        val userBean = UserBean(userId = userInfoResult.userId, imageUrl = avatar, name = name.ifEmpty { userInfoResult.defaultName }, vipExpireTime = userInfoResult.expireDate, vip = isVip, uuid = userInfoResult.userId)
        AppPrefs.user = userBean
        AppUtils.postEvent(LoginEvent())
        emit(userBean)
    }

}
