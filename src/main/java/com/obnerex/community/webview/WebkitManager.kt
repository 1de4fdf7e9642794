package com.obnerex.community.webview

import android.webkit.WebView

/**
 * Tells which WebView the device has and whether it can show the community.
 */
class WebkitManager {
    data class Version(val version: String?, val isSupported: Boolean)

    /** The installed WebView package's version; an unknown package counts as too old. */
    fun getVersion(): Version {
        val version = WebView.getCurrentWebViewPackage()?.versionName
        val major = version?.substringBefore('.')?.toIntOrNull() ?: 0
        return Version(version, major >= MINIMUM_MAJOR_VERSION)
    }

    private companion object {
        const val MINIMUM_MAJOR_VERSION = 80
    }
}
