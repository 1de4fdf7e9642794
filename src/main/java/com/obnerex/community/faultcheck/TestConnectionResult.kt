/*
 * The outcomes a test request can have: Success, or one of five Error kinds.
 */
package com.obnerex.community.faultcheck

/**
 * How a test request to a URL went.
 */
sealed class TestConnectionResult {
    object Success : TestConnectionResult()

    /**
     * HttpError keeps the status code and NotConnectable keeps the IOException; the others carry
     * nothing.
     */
    sealed class Error : TestConnectionResult() {
        data class HttpError(val code: Int) : Error()
        object UnknownHost : Error()
        data class NotConnectable(val cause: Throwable) : Error()
        object CertificateChainIncomplete : Error()
        object CertificateInvalid : Error()
    }
}
