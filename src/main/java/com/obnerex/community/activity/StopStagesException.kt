package com.obnerex.community.activity

/**
 * Thrown by a splash stage to end the splash sequence.
 */
class StopStagesException : Exception()
