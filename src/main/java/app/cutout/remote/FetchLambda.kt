/*
 * Wraps one image-detail request for a fixed source id and page size.
 */
package app.cutout.remote

import app.api.ApiHolder

class FetchLambda(
    private val sourceId: Long,
    private val pageSize: Int
) {


    suspend fun invoke(): Any? {
        return ApiHolder.imageApi.getImageDetail(sourceId, pageSize)
    }


}
