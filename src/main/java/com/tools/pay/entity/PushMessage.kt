/*
 * Holds one push notification message, filled by Gson through the SerializedName keys and passed
 * around either as a Parcelable or as a Serializable. The Parcel constructor and writeToParcel
 * must read and write the six fields in the same order and with the same types. CREATOR rebuilds
 * instances from a parcel through that constructor.
 */
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PushMessage : Parcelable, Serializable {
    /**
     * 是否已读
     */
    @SerializedName("isRead")
    var isRead = 0

    /**
     * 消息id
     */
    @SerializedName("id")
    var msgId: String = ""

    /**
     * 消息标题
     */
    @SerializedName("title")
    var title: String? = null

    /**
     * 消息内容
     */
    @SerializedName("msg")
    var msg: String? = null

    /**
     * 消息内容类型
     */
    @SerializedName("msgType")
    var msgType: String? = null

    /**
     * 消息时间
     */
    @SerializedName("noticeTime")
    var noticeTime: String? = null

    constructor() {}
    /**
     * The read order here mirrors writeToParcel exactly, and isRead is the only int; reordering
     * either side alone would shift every field.
     */
    constructor(`in`: Parcel) {
        this.msgId = `in`.readString() ?: ""
        this.title = `in`.readString()
        this.msg = `in`.readString()
        this.msgType = `in`.readString()
        this.noticeTime = `in`.readString()
        this.isRead = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msgId)
        dest.writeString(title)
        dest.writeString(msg)
        dest.writeString(msgType)
        dest.writeString(noticeTime)
        // isRead goes last, as the parcel constructor expects.
        dest.writeInt(isRead)
    }

    /**
     * Because the companion is named CREATOR, it compiles to the static CREATOR field that
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
