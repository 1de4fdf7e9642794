package com.obnerex.community.uri

import android.net.Uri
import java.net.URI
import java.net.URL

/**
 * Convert an android-native Uri to a Java URI
 */
val Uri.javaUri: URI
    get() = URI(scheme, schemeSpecificPart, fragment)
/**
 * Convert a Java URI to an android-native Uri
 */
val URI.androidUri: Uri
    get() = Uri.parse(toString())
/**
 * Convert a Java URL to an android-native Uri
 */
val URL.androidUri: Uri
    get() = Uri.parse(toString())


/**
 * If this was a URI of `https://www.example.com`,
 * then `checkAllowListSubdomain(["www.example.com"]) == true`
 * and `checkAllowListSubdomain(["other.example.com"]) == false`.
 *
 * It will also handle wildcards, like `*.example.com`
 *
 * @param patterns A list of host names, optionally prefixed with `*`, to check this against.
 * @return Whether this host matches one of the patterns
 */
fun URI.checkAllowListSubdomain(patterns: List<String>?): Boolean {
    val checkedHost = this.host ?: return false

    return patterns?.any { allowListedHost ->
        val suffix = allowListedHost.removePrefix("*")
        if (allowListedHost.startsWith("*") && suffix != "") {
            if (suffix.startsWith(".")) {
                checkedHost.endsWith(suffix)
            } else {
                checkedHost == suffix || checkedHost.endsWith(".$suffix")
            }
        } else {
            checkedHost == allowListedHost
        }
    } ?: false
}
