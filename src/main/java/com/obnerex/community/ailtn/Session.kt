/*
 * ObjectBox entity recording a session id with its start and end times.
 */
package com.obnerex.community.ailtn

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Session(
    val sessionId: String?,
    val startTimeMs: Long,
    val endTimeMs: Long,
    @Id var id: Long = 0
)
