package com.obnerex.community.playground

/**
 * The Playground's community: a [ValidCommunity] once chosen, [Uninitialized] before.
 */
sealed class PlaygroundCommunity
