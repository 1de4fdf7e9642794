package com.obnerex.community.bridge

import com.fasterxml.jackson.annotation.JsonProperty
import java.net.URI

/**
 * What the page can ask the app to do through the bridge, read from the JSON the page sends.
 */
sealed class Action {
    data class DownloadFile(
        @JsonProperty("recordId") val recordId: String,
        @JsonProperty("fieldId") val fieldId: String?
    ) : Action()

    data class NavigateToExternalUri(@JsonProperty("uri") val uri: URI) : Action()
}
