package com.obnerex.community.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs its block for one value at a time; each call returns once the jobs the block launched are done.
 */
class Sequential<T>(private val scope: CoroutineScope, private val block: CoroutineScope.(T) -> List<Job>) {
    private val mutex = Mutex()

    suspend operator fun invoke(value: T) = mutex.withLock {
        scope.block(value).joinAll()
    }
}

fun <T> CoroutineScope.sequential(block: CoroutineScope.(T) -> List<Job>): Sequential<T> = Sequential(this, block)
