/*
 * Each entry reaches the log by its name, as MarkerManager puts the marker straight into the
 * logged message.
 */
package com.obnerex.community.marker

/**
 * The events the app records through [MarkerManager].
 */
enum class GlobalMarker {
    CommunitySplashShown,
    CommunitySplashHidden,
    CommunitySplashHiddenViaTimeout,
    CommunitySplashHiddenSurfaceApiDisabled,
    CommunityJavaScriptCallbackInvoked,
    CommunityWebkitUpgradeShown,
    SessionRefreshStarted,
    SessionRefreshCompleted,
    BridgeUnsupportedAction,
    FeedbackSent
}
