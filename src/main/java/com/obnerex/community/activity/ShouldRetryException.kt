package com.obnerex.community.activity

/**
 * Thrown by a splash stage to run the splash sequence again.
 */
class ShouldRetryException : Exception()
