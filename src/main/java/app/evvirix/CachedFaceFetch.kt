/*
 * Hands callers a copy of the response ResultCache currently holds, or null when nothing is
 * cached.
 */
package app.evvirix

import billing.Sku
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ResponseBean

class CachedFaceFetch {
    suspend operator fun invoke(): ResponseBean<List<Pair<MemberDetailBean, Sku>>>? {
        val cached = ResultCache.cachedResult ?: return null
        return cached.copy()
    }
}
