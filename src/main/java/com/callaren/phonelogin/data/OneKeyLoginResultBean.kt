package com.callaren.phonelogin.data

/**
 * Answer of the login requests; message.code 200 means success.
 */
data class OneKeyLoginResultBean(
    val message: Message? = null
) : Bean {
    data class Message(
        val code: Int? = null,
        val messageInfo: String? = null
    ) : Bean
}
