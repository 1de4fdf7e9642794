// Stand-in for the settings facade of the outside app framework, which no registry serves: the build
// type, the community and sandbox servers and the features, read from the settings file the app ships
// (src/main/res/raw/app_settings.json).
package com.salesforce.mysalesforce.facade.dsl

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.InputStream
import java.net.URL

data class AndroidFacade3(
    @JsonProperty("buildType") val buildType: String,
    @JsonProperty("communityServer") val communityServer: Server,
    @JsonProperty("sandboxServer") val sandboxServer: Server?,
    @JsonProperty("features") val features: Features
) {
    data class Server(@JsonProperty("url") val url: URL, @JsonProperty("loginUrl") val loginUrl: URL?)

    data class Features(@JsonProperty("allowListSubdomains") val allowListSubdomains: AllowListSubdomains?)

    data class AllowListSubdomains(@JsonProperty("patterns") val patterns: List<String>)

    companion object {
        fun read(settings: InputStream): AndroidFacade3 =
            ObjectMapper().readValue(settings, AndroidFacade3::class.java)
    }
}
