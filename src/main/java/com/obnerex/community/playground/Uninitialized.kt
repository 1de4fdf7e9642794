/*
 * The PlaygroundCommunity that getCommunity returns while no community URL is stored.
 */
package com.obnerex.community.playground

object Uninitialized : PlaygroundCommunity()
