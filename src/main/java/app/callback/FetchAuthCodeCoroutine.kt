package app.callback

import alipay.sign.OrderListener
import alipay.sign.ThirdPartyLogin
import com.huawei.hms.support.account.result.AuthAccount

// Logs in with the authorization code of the signed-in Huawei account.
suspend fun fetchAuthCode(account: AuthAccount, callback: OrderListener?) {
    // The authorization code is passed on without any check here.
    ThirdPartyLogin.login(5, account.authorizationCode, null, callback)
}
