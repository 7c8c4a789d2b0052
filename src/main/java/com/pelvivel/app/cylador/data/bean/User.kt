/*
 * Maps a user JSON object through Gson, with avatar_url read into avatarUrl.
 */
package com.pelvivel.app.cylador.data.bean

import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * Room keys each row by login alone, so avatarUrl and name may be null.
 */
@Entity(primaryKeys = ["login"])
data class User(
    @SerializedName("login")
    val login: String,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("name")
    val name: String?
)
