package com.obnerex.community.marker

import com.obnerex.community.interfaces.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records each marker with its level and attributes, and writes it to the log.
 */
class MarkerManager(private val logger: Logger) {
    enum class Level { Info, Warn }

    data class Record(val marker: Any, val level: Level, val attributes: Map<String, Any?>)

    val records = CopyOnWriteArrayList<Record>()

    fun record(marker: Any, level: Level, attributes: Map<String, Any?>) {
        records += Record(marker, level, attributes)
        when (level) {
            Level.Info -> logger.i("$marker $attributes")
            Level.Warn -> logger.w("$marker $attributes")
        }
    }
}
