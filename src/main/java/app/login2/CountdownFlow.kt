/*
 * Cold flow counting start down to 0, one value per second; a negative start emits nothing.
 */
package app.login2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun countdownFlow(start: Int): Flow<Int> = flow {
        for (i in start downTo 0) {
            delay(1000)
            emit(i)
        }
    }
