/*
 * Room applies each pair in both directions whenever a TaskParams column of these types is written
 * or read, so each pair must round-trip.
 */
package app.task2

import androidx.room.TypeConverter
import androidx.work.Data
import com.pelvivel.app.cylador.core.work.WorkState

/**
 * Room converters for worker_params: Data as bytes, WorkState by name.
 */
class DataConverters {

    @TypeConverter
    fun fromData(data: Data): ByteArray = Data.toByteArrayInternal(data)

    /**
     * Null or zero-length bytes read back as Data.EMPTY.
     */
    @TypeConverter
    fun toData(bytes: ByteArray?): Data =
        if (bytes == null || bytes.isEmpty()) Data.EMPTY else Data.fromByteArray(bytes)

    @TypeConverter
    fun fromState(state: WorkState): String = state.name

    /**
     * valueOf throws IllegalArgumentException for a stored name that matches no WorkState
     * constant.
     */
    @TypeConverter
    fun toState(name: String): WorkState = WorkState.valueOf(name)
}
