package com.obnerex.community.faultcheck

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.cert.CertPathBuilderException
import java.security.cert.CertPathValidatorException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TIMEOUT_MS = 15_000

/**
 * Makes one request to [url] and tells how it went: an HTTP error status, an unknown host, a server
 * that cannot be reached, or a certificate whose chain is incomplete or that is otherwise invalid.
 */
suspend fun testConnection(url: URL): TestConnectionResult = withContext(Dispatchers.IO) {
    try {
        val status = url.requestStatus()
        if (status < 400) TestConnectionResult.Success else TestConnectionResult.Error.HttpError(status)
    } catch (e: UnknownHostException) {
        TestConnectionResult.Error.UnknownHost
    } catch (e: SSLException) {
        if (generateSequence<Throwable>(e) { it.cause }.any { it is CertPathBuilderException || it is CertPathValidatorException }) {
            TestConnectionResult.Error.CertificateChainIncomplete
        } else {
            TestConnectionResult.Error.CertificateInvalid
        }
    } catch (e: IOException) {
        TestConnectionResult.Error.NotConnectable(e)
    }
}

/** The HTTP status of one request to this URL; blocks, so call it off the main thread. */
internal fun URL.requestStatus(): Int {
    val connection = openConnection() as HttpURLConnection
    connection.connectTimeout = TIMEOUT_MS
    connection.readTimeout = TIMEOUT_MS
    try {
        return connection.responseCode
    } finally {
        connection.disconnect()
    }
}
