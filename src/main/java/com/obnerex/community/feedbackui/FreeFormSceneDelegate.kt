/*
 * Callbacks a free-form scene uses to send feedback or show the privacy policy.
 */
package com.obnerex.community.feedbackui

interface FreeFormSceneDelegate {
    fun sendFeedback()

    fun showPrivacyPolicy()
}
