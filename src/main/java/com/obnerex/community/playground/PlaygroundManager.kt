/*
 * Stores the Playground's community and accepted EULA version in the given SharedPreferences.
 * getCommunity rebuilds a ValidCommunity from them, or gives Uninitialized when no community URL
 * is stored.
 */
package com.obnerex.community.playground

import android.content.SharedPreferences
import java.net.URL

private const val COMMUNITY_URL_KEY = "playgroundCommunityUrl"
private const val LOGIN_URL_KEY = "playgroundLoginUrl"
private const val NAME_KEY = "playgroundName"
private const val EULA_VERSION_KEY = "playgroundEulaVersion"

/**
 * Keeps the community chosen in the Playground, and whether its user agreed to the current EULA.
 */
class PlaygroundManager(private val preferences: SharedPreferences) {
    fun getCommunity(): PlaygroundCommunity {
        val communityUrl = preferences.getString(COMMUNITY_URL_KEY, null) ?: return Uninitialized
        // A missing login URL falls back to the community URL, and a missing name stays null.
        return ValidCommunity(
            URL(communityUrl),
            URL(preferences.getString(LOGIN_URL_KEY, communityUrl)),
            preferences.getString(NAME_KEY, null)
        )
    }

    fun setCommunity(community: ValidCommunity) = preferences.edit()
        .putString(COMMUNITY_URL_KEY, community.communityUrl.toString())
        .putString(LOGIN_URL_KEY, community.loginUrl.toString())
        .putString(NAME_KEY, community.name)
        .apply()

    /**
     * A missing key reads 0, which never equals EULA_VERSION 1, so a fresh install must accept.
     * Raising EULA_VERSION to 2 asks everyone again.
     */
    fun hasAcceptedEula(): Boolean = preferences.getInt(EULA_VERSION_KEY, 0) == EULA_VERSION

    fun acceptEula() = preferences.edit().putInt(EULA_VERSION_KEY, EULA_VERSION).apply()

    companion object {
        const val EULA_VERSION = 1
    }
}
