package com.velverel.playbytr.utils

/** The outcome of a one-off action a screen shows once (an event added to the calendar). */
sealed class EventResult<out T> {
    data class Success<out T>(val data: T) : EventResult<T>()
    data class Error(val exception: Throwable) : EventResult<Nothing>()
}
