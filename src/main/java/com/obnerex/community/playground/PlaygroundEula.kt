/*
 * An ObjectBox entity pairing an EULA version with whether it was accepted.
 */
package com.obnerex.community.playground

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class PlaygroundEula(
    val version: Int,
    val hasAccepted: Boolean,
    @Id var id: Long = 0
)
