package com.obnerex.community.splash

/**
 * The splash's three loading steps: still loading after the first, the last try after the second,
 * timed out after the third.
 */
data class Timing(val stillLoadingMs: Long, val lastTryMs: Long, val timeoutMs: Long) {
    val cumulativeTimeoutMs: Long
        get() = stillLoadingMs + lastTryMs + timeoutMs
}
