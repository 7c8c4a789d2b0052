package app.guide

import app.cutout.remote.UserInfoRepository
import viewmodel.BaseViewModel

class GuideViewModel : BaseViewModel() {

    /**
     * The repository is built on the first read of repository.value.
     */
    val repository = lazy {
        UserInfoRepository()
    }
}
