package com.obnerex.community.interfaces

/**
 * An object added to the community's WebView, reached by the page's JavaScript as [jsName].
 */
interface JsInterface {
    val jsName: String
}
