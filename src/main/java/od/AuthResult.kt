package od

/**
 * Result of Alipay's AuthTask.authV2: resultStatus ("9000" success, "6001" cancelled), and from
 * the "&"-separated result string the result_code and auth_code. With [removeBrackets] the
 * surrounding quotes of each value are dropped.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    var resultStatus: String = ""
        private set
    var result: String = ""
        private set
    var memo: String = ""
        private set
    var resultCode: String = ""
        private set
    var authCode: String? = null
        private set

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
        result.split("&").forEach { part ->
            when {
                part.startsWith("auth_code") -> authCode = valueOf(part, removeBrackets)
                part.startsWith("result_code") -> resultCode = valueOf(part, removeBrackets)
            }
        }
    }

    private fun valueOf(part: String, removeBrackets: Boolean): String {
        val value = part.substringAfter("=", "")
        return if (removeBrackets) value.removePrefix("\"").removeSuffix("\"") else value
    }

    override fun toString(): String =
        "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
