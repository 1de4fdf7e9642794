package com.obnerex.community.bridge

import com.fasterxml.jackson.databind.ObjectMapper
import com.obnerex.community.interfaces.JsonStatusResult
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Runs the bridge's work as promises and tells the page how each one settled, by running
 * `_NativeBridgeSettle(id, status)` in it with the status as [JsonStatusResult] JSON.
 */
class BridgePromiseManager(
    private val scope: CoroutineScope,
    private val mapper: ObjectMapper,
    private val evaluateJavascript: (String) -> Unit
) {
    private val lastId = AtomicInteger()

    fun <T> promise(block: suspend () -> T): Promise<T> {
        val promise = Promise(lastId.incrementAndGet(), scope.async { block() })
        scope.launch {
            val status = try {
                promise.result.await()
                JsonStatusResult.Ok
            } catch (e: Throwable) {
                JsonStatusResult.Error(e.message)
            }
            evaluateJavascript("_NativeBridgeSettle(${promise.id}, ${status.toJson(mapper)})")
        }
        return promise
    }

    fun reject(error: Throwable): Promise<Nothing> = promise { throw error }
}
