package com.pelvivel.app.cylador.data.bean.exception

/**
 * A failed Douyin share as reported back to DouYinEntryActivity: the SDK's error code and message.
 */
class DouYinShareException(errorCode: Int, errorMsg: String?) :
    Exception("errorCode: $errorCode, errorMsg: $errorMsg")
