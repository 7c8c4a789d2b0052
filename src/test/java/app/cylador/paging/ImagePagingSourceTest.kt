/*
 * Loads pages of the home feed through ImagePagingSource with the real VideoCutoutApi. It checks
 * how AppPrefs.debugPaidUser filters template categories and how a page past the end stops paging.
 * Each load builds a fresh source and asks for a Refresh of 20 items.
 */
package app.cylador.paging

import androidx.paging.PagingSource
import app.cutout.remote.VideoCutoutApi
import app.prefs.AppPrefs
import com.pelvivel.app.cylador.data.bean.AdImageBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppTest

/** The home feed's pages (tag 0 of the catalogue holds every template, of every function). */
@RunWith(RobolectricTestRunner::class)
class ImagePagingSourceTest : AppTest() {

    private fun load(page: Int) = runBlocking {
        // The cast fails the test if the source returns an error instead of a page.
        ImagePagingSource(0L, -1, VideoCutoutApi()) {}.load(PagingSource.LoadParams.Refresh(page, 20, false))
    } as PagingSource.LoadResult.Page<Int, AdImageBean>

    @Test
    fun faceSwapTemplatesShowOnlyWhereAdsAreShown() {
        // With the flag at 1, categories 2 and 3 are left out; at 0 they show.
        AppPrefs.debugPaidUser = 1
        val withoutAds = load(1).data.map { it.categoryType }
        assertTrue(withoutAds.isNotEmpty())
        assertFalse(withoutAds.any { it == 2 || it == 3 })

        AppPrefs.debugPaidUser = 0
        assertTrue(load(1).data.any { it.categoryType == 2 || it.categoryType == 3 })
    }

    @Test
    fun anEmptyPageEndsTheFeed() {
        val page = load(50)
        assertTrue(page.data.isEmpty())
        assertNull(page.nextKey)
        // Page 50 lies past the catalogue's end. A null nextKey stops paging, and prevKey is the
        // page minus one: 50 − 1 = 49.
        assertEquals(49, page.prevKey)
    }
}
