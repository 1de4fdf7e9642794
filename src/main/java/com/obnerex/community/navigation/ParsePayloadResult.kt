package com.obnerex.community.navigation

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The native navigation read from a page's payload, or why there is none.
 */
sealed class ParsePayloadResult {
    data class Success(val items: List<NavigationItem>) : ParsePayloadResult()
    data class Failure(val error: Throwable?) : ParsePayloadResult()

    companion object {
        fun parse(payloadJson: String): ParsePayloadResult = try {
            Success(ObjectMapper().readValue(payloadJson, Array<NavigationItem>::class.java).toList())
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
