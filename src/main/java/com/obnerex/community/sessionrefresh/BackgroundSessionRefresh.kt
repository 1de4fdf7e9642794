/*
 * An ObjectBox entity holding one background time in milliseconds.
 */
package com.obnerex.community.sessionrefresh

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class BackgroundSessionRefresh(
    val backgroundTimeMs: Long,
    @Id var id: Long = 0
)
