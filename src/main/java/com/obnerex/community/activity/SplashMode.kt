package com.obnerex.community.activity

/**
 * What the community screen shows: the splash, the community's content, or the WebView update prompt.
 */
enum class SplashMode { Splash, Content, Webkit }
