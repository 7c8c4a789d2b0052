/*
 * Initializer that builds a new DefaultLazyHolder every time it is invoked.
 */
package app.login2

object LazyInstanceFactory : () -> Any? {

    override fun invoke(): Any {
        return DefaultLazyHolder()
    }

}
