/*
 * Stores a string under a key in the host's preferences, asynchronously.
 */
package alipay.sign

class PrefStringWriter(
    private val host: PayPreferences
) : Function2<String, String?, Unit> {
    override fun invoke(key: String, value: String?) {
        host.preferences.edit().putString(key, value).apply()
    }
}
