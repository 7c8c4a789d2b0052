package app.home2

import app.cutout.remote.UserInfoRepository

object RepositoryFactory : () -> UserInfoRepository {
    /**
     * Builds a fresh UserInfoRepository each call; used as a lazy initializer.
     */
    override fun invoke(): UserInfoRepository = UserInfoRepository()
}
