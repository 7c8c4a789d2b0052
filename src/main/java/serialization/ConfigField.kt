package serialization

import com.google.gson.annotations.SerializedName

/**
 * Name of a field in the JSON that Gson reads and writes: the same annotation as [SerializedName].
 */
typealias ConfigField = SerializedName
