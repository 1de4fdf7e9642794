/*
 * Sent by produceSplashStages: four progress objects, one Success and five Errors. Success and
 * Error are sealed groups, so a consumer can test for either as a whole, and two of the Errors
 * carry details.
 */
package com.obnerex.community.splash

import com.obnerex.community.faultcheck.TestConnectionResult

/**
 * The stages the community screen's splash goes through while the community loads.
 */
sealed class Stage {
    object Start : Stage()
    object Loading : Stage()
    object StillLoading : Stage()
    object LastTryLoading : Stage()

    sealed class Success : Stage() {
        object JavaScriptCallbackInvoked : Success()
    }

    sealed class Error : Stage() {
        data class TestConnectionError(val error: TestConnectionResult.Error) : Error()
        object NetworkConnectivityLost : Error()
        data class WebkitVersionTooLow(val version: String?) : Error()
        object SurfaceApiDisabled : Error()
        object LoadingTimedOut : Error()
    }
}
