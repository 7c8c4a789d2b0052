/*
 * Sends a stored product code and payload to the VIP audit request.
 */
package app.cutout.remote

import com.tools.pay.net.Request

class SubmitRequest(private val productCode: String, private val payload: String) {

    suspend operator fun invoke() = Request.auditVip(productCode, payload)

}
