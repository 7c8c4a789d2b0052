package com.pelvivel.app.cylador.core.work

/**
 * State of a background make task; the task database stores it by name.
 */
enum class WorkState {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    CANCELLED
}
