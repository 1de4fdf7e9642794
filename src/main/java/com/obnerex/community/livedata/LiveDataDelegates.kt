/*
 * Property delegates that derive LiveData from other LiveData. Each builds one MediatorLiveData up
 * front and returns that same instance on every read.
 */
package com.obnerex.community.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.properties.ReadOnlyProperty

/**
 * A property holding [source]'s values through [transform].
 */
fun <S, R> mediate(source: LiveData<S>, transform: (S) -> R): ReadOnlyProperty<Any?, LiveData<R>> {
    val result = source.mediated(transform)
    return ReadOnlyProperty { _, _ -> result }
}

/**
 * A property that is true while all [sources] are true.
 */
fun all(vararg sources: LiveData<Boolean>): ReadOnlyProperty<Any?, LiveData<Boolean>> {
    val result = MediatorLiveData<Boolean>()
    // Any source change rechecks every source. The result has no value until some source emits,
    // and after that a source still without a value counts as false.
    sources.forEach { source -> result.addSource(source) { result.value = sources.all { it.value == true } } }
    return ReadOnlyProperty { _, _ -> result }
}

operator fun LiveData<Boolean>.not(): LiveData<Boolean> = mediated { !it }

private fun <S, R> LiveData<S>.mediated(transform: (S) -> R): LiveData<R> =
    MediatorLiveData<R>().apply { addSource(this@mediated) { value = transform(it) } }
