package com.obnerex.community.sessionrefresh

import android.content.SharedPreferences
import android.os.SystemClock

private const val BACKGROUND_TIME_KEY = "backgroundTimeMs"

/**
 * Asks for a refresh when the app comes back after staying in the background long enough for the
 * web session to lapse.
 */
class BackgroundRefreshTrigger(
    private val preferences: SharedPreferences,
    private val sessionLapseMs: Long = SESSION_LAPSE_MS
) : RefreshTrigger {

    /** Records when the app went to the background. */
    fun onBackground() = preferences.edit().putLong(BACKGROUND_TIME_KEY, SystemClock.elapsedRealtime()).apply()

    override fun shouldRefresh(): Boolean {
        val backgroundTimeMs = preferences.getLong(BACKGROUND_TIME_KEY, -1)
        preferences.edit().remove(BACKGROUND_TIME_KEY).apply()
        return backgroundTimeMs >= 0 && SystemClock.elapsedRealtime() - backgroundTimeMs >= sessionLapseMs
    }

    companion object {
        const val SESSION_LAPSE_MS = 15 * 60 * 1000L
    }
}
