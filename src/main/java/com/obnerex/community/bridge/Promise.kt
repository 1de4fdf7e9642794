package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import kotlinx.coroutines.Deferred

/**
 * The result of a bridge call; the page keeps its [id] and is told the outcome when it settles.
 */
class Promise<T>(@get:JavascriptInterface val id: Int, val result: Deferred<T>)
