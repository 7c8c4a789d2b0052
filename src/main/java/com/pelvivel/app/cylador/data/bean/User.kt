package com.pelvivel.app.cylador.data.bean

import androidx.room.Entity
import serialization.ConfigField

/**
 * Rows are keyed by login, so two users with the same login cannot both be stored.
 */
@Entity(primaryKeys = ["login"])
data class User(
    @ConfigField("login")
    val login: String,
    @ConfigField("avatar_url")
    val avatarUrl: String?,
    @ConfigField("name")
    val name: String?
)
