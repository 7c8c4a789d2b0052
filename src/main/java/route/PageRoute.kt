package route

/**
 * Marks a page whose status bar is set up with ImmersionBar; the base classes destroy the bar in
 * onDestroy.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PageRoute
