package app.cylador.util

/**
 * 判断结果是否为成功，结果为 null 时抛出异常
 * @param message 结果为 null 时异常消息中使用的表达式
 * @return 如果成功返回 true，失败返回 false
 */
fun Result<*>?.isSuccess(message: String): Boolean {
    // Null throws instead of returning false, so it differs from a failed Result.
    if (this == null) throw NullPointerException("$message must not be null")
    return this.isSuccess
}
