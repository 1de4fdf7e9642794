/*
 * Models success or a typed error, each with an ok flag, serializable through a caller-supplied
 * Jackson ObjectMapper.
 */
package com.obnerex.community.interfaces

import com.fasterxml.jackson.databind.ObjectMapper

sealed class JsonStatusResult(val ok: Boolean) {
    object Ok : JsonStatusResult(true)
    data class Error<T>(val errorType: T) : JsonStatusResult(false)

    fun toJson(mapper: ObjectMapper): String =
        mapper.writeValueAsString(this)
}
