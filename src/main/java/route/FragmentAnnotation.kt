package route

/**
 * Marks a page that receives EventBus events; the base classes register it on create and
 * unregister it on destroy.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentAnnotation
