/*
 * Holds the texts and drawable ids that SelectPicActivity binds; @Parcelize generates the
 * Parcelable code.
 */
package com.pelvivel.app.cylador.ui.preview

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectUiState(
    val title: String,
    val contentType: Int,
    val desc: String,
    val subDescList: List<String>,
    val pictureList: List<Int>
) : Parcelable
