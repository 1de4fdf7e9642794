/*
 * Holds the app-wide services as singletons that setUp fills in from the application context.
 * Every lateinit service throws UninitializedPropertyAccessException if read before setUp.
 * communityUrl is computed on each read from the build type in the settings facade, so it follows
 * Playground changes.
 */
package com.obnerex.community.app

import android.content.Context
import android.content.SharedPreferences
import com.mobilecommunities.facade.extensions.BuildTypeX
import com.mobilecommunities.facade.extensions.buildTypeX
import com.obnerex.community.R
import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.community.sdk.UserManager
import com.salesforce.mysalesforce.facade.dsl.AndroidFacade3
import java.net.URL

/**
 * The services the screens share, set up once by [CommunityApplication].
 */
object GlobalServices {
    /**
     * Read from the raw app settings. communityUrl needs it, so setUp assigns it first.
     */
    lateinit var facade: AndroidFacade3
    lateinit var preferences: SharedPreferences
    lateinit var playgroundManager: PlaygroundManager
    lateinit var networkConnectivity: NetworkConnectivity
    lateinit var markerManager: MarkerManager
    lateinit var userManager: UserManager
    val logger = Logger()
    /**
     * Takes a function rather than a URL, so each check reads communityUrl at that moment, after
     * setUp and after any Playground change.
     */
    val accessFaultManager = AccessFaultManager { communityUrl }

    /** The community this build opens: its own server, or the one chosen in the Playground. */
    val communityUrl: URL
        get() = when (val buildType = facade.buildTypeX) {
            is BuildTypeX.Publisher -> buildType.communityServer.url
            // A Playground build requires a ValidCommunity to be chosen; anything else fails this
            // cast with ClassCastException.
            BuildTypeX.Playground -> (playgroundManager.getCommunity() as ValidCommunity).communityUrl
        }

    /**
     * Order matters: preferences must exist before PlaygroundManager, and the facade before any
     * communityUrl read.
     */
    fun setUp(context: Context) {
        // use closes the resource stream once the settings are read, even if reading throws.
        facade = context.resources.openRawResource(R.raw.app_settings).use { AndroidFacade3.read(it) }
        preferences = context.getSharedPreferences("community", Context.MODE_PRIVATE)
        playgroundManager = PlaygroundManager(preferences)
        networkConnectivity = NetworkConnectivity(context)
        markerManager = MarkerManager(logger)
        userManager = UserManager()
    }
}
