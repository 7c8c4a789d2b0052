package app.home2

object RepositoryFactory : () -> CollectionRepository {
    /**
     * Builds a fresh CollectionRepository each call; used as a lazy initializer.
     */
    override fun invoke(): CollectionRepository = CollectionRepository()
}
