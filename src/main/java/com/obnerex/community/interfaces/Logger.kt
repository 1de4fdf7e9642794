package com.obnerex.community.interfaces

import android.util.Log

/**
 * The app's log, written to android.util.Log under one tag.
 */
class Logger(private val tag: String = "Community") {
    fun i(message: String) {
        Log.i(tag, message)
    }

    fun w(message: String) {
        Log.w(tag, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
