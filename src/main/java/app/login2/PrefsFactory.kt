/*
 * Supplies a new DefaultLazyHolder on every invocation, so each call yields a distinct instance.
 */
package app.login2

internal class PrefsFactory : () -> DefaultLazyHolder {
    override fun invoke(): DefaultLazyHolder {
        return DefaultLazyHolder()
    }
}
