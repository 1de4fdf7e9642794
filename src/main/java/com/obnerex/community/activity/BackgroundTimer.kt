/*
 * ObjectBox entity storing a timer's stop time in milliseconds, indexed by its nullable name.
 */
package com.obnerex.community.activity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
data class BackgroundTimer(
    @Index val name: String?,
    val stopTimeMs: Long,
    @Id var id: Long = 0
)
