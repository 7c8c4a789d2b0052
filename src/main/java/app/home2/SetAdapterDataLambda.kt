/*
 * Error handler that ignores the message and code and shows the fragment's fallback banners.
 */
package app.home2

class SetAdapterDataLambda(private val fragment: HomeFragment) : (String, Int) -> Unit {
    override fun invoke(p1: String, p2: Int) {
        fragment.binding.banner.adapter.setDatas(fragment.banners)
    }

}
