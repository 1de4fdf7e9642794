/*
 * Shows the EULA pane until the stored EULA version matches, then shows community selection.
 * Launching validates both URL fields and optionally tests the community URL in the activity's
 * main scope. It then saves the community through PlaygroundManager and replaces itself with the
 * community screen. onDestroy cancels the scope, so a test that is still running is dropped.
 */
package com.obnerex.community.playground

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.UrlTextInputLayout
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.databinding.PlaygroundSelectorScreenBinding
import com.obnerex.community.faultcheck.TestConnectionResult
import com.obnerex.community.faultcheck.testConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The Playground build's start: once its user has agreed to the EULA, they choose the community to
 * open by its URL, which is tested first unless they chose to ignore testing errors.
 */
class PlaygroundActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    private lateinit var binding: PlaygroundSelectorScreenBinding
    private val playgroundManager: PlaygroundManager
        get() = GlobalServices.playgroundManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlaygroundSelectorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val eula = resources.openRawResource(R.raw.playground_eula).bufferedReader().use { it.readText() }
        binding.playgroundEulaWebView.loadDataWithBaseURL(null, eula, "text/html", "UTF-8", null)
        // Stores the current EULA version, so this start and later starts go straight to
        // selection.
        binding.playgroundEulaAgree.setOnClickListener {
            playgroundManager.acceptEula()
            showCommunitySelection()
        }
        binding.advancedOptionsToggleButton.setOnClickListener {
            // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE; only VISIBLE becomes
            // GONE.
            val isShown = binding.advancedOptionsLayout.visibility == View.VISIBLE
            binding.advancedOptionsLayout.visibility = if (isShown) View.GONE else View.VISIBLE
        }
        binding.launchCommunityButton.setOnClickListener { launchCommunity() }
        // Checked after the listeners are set, so they are in place whether or not the EULA pane
        // shows.
        if (playgroundManager.hasAcceptedEula()) showCommunitySelection()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    private fun showCommunitySelection() {
        binding.playgroundEula.visibility = View.GONE
        binding.playgroundCommunitySelection.visibility = View.VISIBLE
    }

    private fun launchCommunity() {
        // A readUrl failure returns at once, with its message already shown on its field.
        val communityUrl = binding.urlInputTextLayout.readUrl() ?: return
        val loginField = binding.loginUrlInputEditTextLayout
        // An empty login field means sign-in uses the community URL; a login URL that is not empty
        // but invalid stops the launch.
        val loginUrl = if (loginField.text.isEmpty()) communityUrl else loginField.readUrl() ?: return
        launch {
            // With ignore checked, result is null, which is not an Error, so the launch goes ahead
            // untested.
            val result = if (binding.ignoreUrlTestingErrors.isChecked) null else testConnection(communityUrl)
            if (result is TestConnectionResult.Error) {
                binding.urlInputTextLayout.error = errorText(result)
            } else {
                playgroundManager.setCommunity(ValidCommunity(communityUrl, loginUrl, communityUrl.host))
                startActivity(Intent(this@PlaygroundActivity, CommunitiesWebviewActivity::class.java))
                finish()
            }
        }
    }

    /** This field's URL, or null with the error shown on the field. */
    private fun UrlTextInputLayout.readUrl(): URL? {
        // A URL that parses but has an empty host counts as malformed, and a parse exception
        // becomes null rather than escaping.
        val url = runCatching { URL(text) }.getOrNull()?.takeIf { it.host.isNotEmpty() }
        // A valid URL clears the error, so a corrected field drops its earlier message.
        error = when {
            text.isEmpty() -> getString(R.string.playground_validation_error_empty)
            url == null -> getString(R.string.playground_validation_error_malformed)
            else -> null
        }
        return url
    }

    /**
     * This when is an expression with no else branch, so each new Error subtype needs its own
     * message here before the code compiles.
     */
    private fun errorText(error: TestConnectionResult.Error): String = when (error) {
        is TestConnectionResult.Error.HttpError -> getString(R.string.playground_validation_error_http, error.code)
        TestConnectionResult.Error.UnknownHost -> getString(R.string.playground_validation_error_unknown_host)
        is TestConnectionResult.Error.NotConnectable -> getString(R.string.playground_validation_error_not_connectable)
        TestConnectionResult.Error.CertificateChainIncomplete -> getString(R.string.playground_validation_error_cert_chain)
        TestConnectionResult.Error.CertificateInvalid -> getString(R.string.playground_validation_error_cert_invalid)
    }
}
