/*
 * Builds each marker's attributes in a fresh map and records the marker at Info or Warn level
 * through the scope's MarkerManager.
 */
package com.obnerex.community.marker

/**
 * Something that records markers of type [T] through a [MarkerManager].
 */
interface MarkerScope<T : Any> {
    val markerManager: MarkerManager
}

fun <T : Any> MarkerScope<T>.mark(marker: T, attributes: MutableMap<String, Any?>.() -> Unit = {}) =
    markerManager.record(marker, MarkerManager.Level.Info, mutableMapOf<String, Any?>().apply(attributes))

fun <T : Any> MarkerScope<T>.markWarn(marker: T, attributes: MutableMap<String, Any?>.() -> Unit = {}) =
    markerManager.record(marker, MarkerManager.Level.Warn, mutableMapOf<String, Any?>().apply(attributes))

/**
 * Adds the pairs to the map being built; a key given twice keeps its last value.
 */
fun MutableMap<String, Any?>.setAttributes(vararg attributes: Pair<String, Any?>) = putAll(attributes)
