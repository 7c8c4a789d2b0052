package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * A picked picture and the files made from it, stored by Room in "source". sourcePath is the
 * picture; the other paths are its cutouts. An id of 0 counts as unset, so inserting a new
 * instance gets a generated id.
 */
@Parcelize
@Entity(tableName = "source")
data class ResourceBean(
    @SerializedName("sourcePath")
    var sourcePath: String? = null,
    @SerializedName("faceFusion")
    var faceFusion: String? = null,
    @SerializedName("faceMatting")
    var faceMatting: String? = null,
    @SerializedName("faceEffects")
    var faceEffects: String? = null,
    @SerializedName("compressOriginalMatt")
    var compressOriginalMatt: String? = null,
    // Added in version 2 as TEXT NOT NULL DEFAULT '' (DB.MIGRATION_1_2).
    @ColumnInfo(defaultValue = "")
    @SerializedName("cropTransparent")
    var cropTransparent: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
) : Parcelable
