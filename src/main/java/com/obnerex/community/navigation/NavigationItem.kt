package com.obnerex.community.navigation

import com.fasterxml.jackson.annotation.JsonProperty
import java.net.URL

/**
 * One entry of the community's native navigation.
 */
data class NavigationItem(@JsonProperty("label") val label: String, @JsonProperty("url") val url: URL)
