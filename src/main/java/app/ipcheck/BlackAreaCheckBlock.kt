/*
 * Runs the blacklist-area check and caches its result, which may be null.
 */
package app.ipcheck

import kotlinx.coroutines.CoroutineScope

val BlackAreaCheckBlock: suspend CoroutineScope.() -> Unit = {
    IpBlackAreaChecker.cachedResult = IpBlackAreaChecker.isInBlackArea()
}
