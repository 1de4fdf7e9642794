/*
 * An ObjectBox entity holding one raw navigation payload JSON string.
 */
package com.obnerex.community.navigation

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class NativeNavigation(
    val payloadJson: String?,
    @Id var id: Long = 0
)
