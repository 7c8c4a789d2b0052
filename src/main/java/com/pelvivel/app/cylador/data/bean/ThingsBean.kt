/*
 * Holds five path strings, plus a generated id, for one row of the Room table things. Gson fills
 * each string from the JSON key of the same name, and the Parcelable form lets the whole record
 * pass between Android components.
 */
package com.pelvivel.app.cylador.data.bean

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * With id left at its default of 0, Room treats the key as unset and generates a new one on
 * insert.
 */
@Parcelize
@Entity(tableName = "things")
data class ThingsBean(
    @SerializedName("thingsPath")
    var thingsPath: String = "",
    @SerializedName("faceFusion")
    var faceFusion: String = "",
    @SerializedName("faceMatting")
    var faceMatting: String = "",
    @SerializedName("compressOriginalMatt")
    var compressOriginalMatt: String = "",
    @SerializedName("cropTransparent")
    var cropTransparent: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
) : Parcelable
