package app.dorlebex.live

import kotlinx.coroutines.delay

/**
 * 失败重试,延时200ms
 */
val DelayBlock: suspend (Throwable) -> Boolean = {
    delay(200L)
    true
}
