package com.obnerex.community.uri

import java.net.URI

/**
 * Convert a String to a URI
 */
val String.uri: URI
    get() = URI(this)
