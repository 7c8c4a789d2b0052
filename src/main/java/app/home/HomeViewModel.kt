/*
 * Holds the home screen's LiveData state, most of it created lazily on first access. It also holds
 * the UserInfoRepository that loadUser uses. loadUser runs inside viewModelScope, so the work
 * stops when the ViewModel is cleared.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cutout.remote.UserInfoRepository
import app.task2.TaskManager
import viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import viewmodel.EventLiveData

class HomeViewModel: BaseViewModel() {
    val sheetExpanded: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val eventLiveData by lazy { MutableLiveData<Long>() }
    val flagLiveData by lazy { MutableLiveData<Any>() }
    val queue by lazy { EventLiveData<Any>() }
    val tabLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Loaded from TaskManager on the first read and then kept for the ViewModel's lifetime.
     */
    val configs by lazy { TaskManager.instance.loadConfigs() }

    /**
     * Starts at false, while the other lazy LiveData fields start with no value.
     */
    val toggleLiveData by lazy { MutableLiveData<Boolean>(false) }
    /**
     * Created eagerly; HomeTabSelectListener sets it to Unit to ask for a refresh.
     */
    val refreshEvent = MutableLiveData<Unit>()
    var pageSize = 4

    val userRepo by lazy { UserInfoRepository() }

    /**
     * Fetches the user profile again (see UserLoadCoroutine); the result is stored by the
     * repository and announced with LoginEvent.
     */
    fun loadUser() {
        viewModelScope.launch {
            UserLoadCoroutine(this@HomeViewModel).load()
        }
    }
}
