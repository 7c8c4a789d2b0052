package od

import com.google.gson.annotations.SerializedName

/**
 * Auto-renewal state of one pay channel (GET /api/v1/user/subscribe/info). Every field is null
 * when the server has no subscription on that channel.
 */
data class RenewalInfo(
    @SerializedName("payChannel")
    val payChannel: Int? = null,
    /** 1 while the auto-renewal is signed and can be cancelled. */
    @SerializedName("status")
    val status: Int? = null,
    /** Next charge time, epoch milliseconds. */
    @SerializedName("nextPayTime")
    val nextPayTime: Long? = null,
    /** Next charge amount, in fen. */
    @SerializedName("nextPayAmount")
    val nextPayAmount: Long? = null,
) {
    /** The next charge time under the name the subscription page uses. */
    val renewalTime: Long? get() = nextPayTime

    /** The next charge amount under the name the subscription page uses. */
    val price: Long? get() = nextPayAmount
}
