/*
 * Describes a background job by UUID, with its content, work state, progress and extension text.
 */
package com.pelvivel.app.cylador.data.bean

import app.api.ApiHolder
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.ui.segment.output.VideoOutParamsExt
import java.util.UUID

data class BackendMake(
    val id: UUID,
    val content: String?,
    var state: WorkState,
    var progress: Int,
    var extension: String?
) {
    /**
     * Parsed once with the shared Gson when the object is built, so a later change to the mutable
     * extension leaves extParams unchanged.
     */
    val extParams: VideoOutParamsExt? = extension?.let {
        ApiHolder.defaultGson.fromJson(it, VideoOutParamsExt::class.java)
    }
}
