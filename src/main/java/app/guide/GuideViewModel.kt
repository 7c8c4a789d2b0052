package app.guide

import androidx.lifecycle.viewModelScope
import app.cutout.remote.UserInfoRepository
import app.prefs.AppPrefs
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class GuideViewModel : BaseViewModel() {

    /**
     * The repository is built on the first read of repository.value.
     */
    val repository = lazy {
        UserInfoRepository()
    }

    /**
     * Refreshes the user info in viewModelScope (see UserLoadLambda.kt).
     */
    fun loadUser() {
        viewModelScope.launch {
            collectUserInfo()
        }
    }

    /**
     * Runs the start-up VIP config check in viewModelScope (see SuspendTaskLambda.kt).
     */
    fun runSuspendTask() {
        viewModelScope.launch {
            onStart()
        }
    }

    /**
     * Stamps the first run of a new user once; later runs keep the first value.
     */
    fun initFirstPublishUser() {
        if (AppPrefs.newComerShowTime == -1L) {
            AppPrefs.newComerShowTime = System.currentTimeMillis()
        }
    }

    /**
     * Stores the time of the first entry into the app once; ad protection counts from it.
     */
    fun initFirstInAppTime() {
        if (AppPrefs.appInstallTime == 0L) {
            AppPrefs.appInstallTime = System.currentTimeMillis()
        }
    }
}
