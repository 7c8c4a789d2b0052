package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import serialization.ConfigField

/**
 * Room stores these in "things"; an id of 0 counts as unset, so inserting a new instance gets a
 * generated id.
 */
@Parcelize
@Entity(tableName = "things")
data class ThingsBean(
    @ConfigField("thingsPath")
    var thingsPath: String = "",
    @ConfigField("faceFusion")
    var faceFusion: String = "",
    @ConfigField("faceMatting")
    var faceMatting: String = "",
    @ConfigField("compressOriginalMatt")
    var compressOriginalMatt: String = "",
    @ConfigField("cropTransparent")
    var cropTransparent: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
) : Parcelable
