package com.obnerex.community.playground

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.net.URL

/**
 * A community chosen in the Playground, with the page its users sign in on.
 */
@Entity
data class ValidCommunity(
    @Convert(converter = UrlConverter::class, dbType = String::class) val communityUrl: URL,
    @Convert(converter = UrlConverter::class, dbType = String::class) val loginUrl: URL,
    val name: String?,
    @Id var id: Long = 0
) : PlaygroundCommunity()
