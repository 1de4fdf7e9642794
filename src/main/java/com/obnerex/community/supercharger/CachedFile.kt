/*
 * An ObjectBox entity for one cached response, holding its body, MIME type, encoding and status,
 * with the URL indexed for lookup.
 */
package com.obnerex.community.supercharger

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
class CachedFile(
    @Index val url: String?,
    val file: ByteArray?,
    val mimetype: String?,
    val encoding: String?,
    val statusCode: Int,
    val reasonPhrase: String?,
    val keep: Boolean,
    val createdTime: Long,
    @Id var id: Long = 0
)
