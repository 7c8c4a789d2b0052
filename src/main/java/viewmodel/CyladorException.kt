package viewmodel

/**
 * Reface异常
 * @property code 错误码
 * @property msg 错误信息
 * @constructor
 */
data class CyladorException(val code: Int, val msg: String) : Exception(msg) {
    override val message: String get() = msg
}
