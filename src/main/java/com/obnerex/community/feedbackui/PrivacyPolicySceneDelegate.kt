/*
 * The one action the privacy policy scene hands on: going back.
 */
package com.obnerex.community.feedbackui

interface PrivacyPolicySceneDelegate {
    fun back()
}
