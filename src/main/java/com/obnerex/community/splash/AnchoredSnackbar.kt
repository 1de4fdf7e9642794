/*
 * Adds a bar to the given CoordinatorLayout, pinned to its bottom and hidden until showIfNotShown.
 * dismiss only hides it, so the same bar can show again.
 */
package com.obnerex.community.splash

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.obnerex.community.databinding.AnchoredSnackbarLayoutBinding

/**
 * A bar anchored at the bottom of the screen that tells how loading goes, with a loading indicator.
 */
class AnchoredSnackbar(parent: CoordinatorLayout) {
    /**
     * Inflated against the parent for its layout params but not attached, so init can add it with
     * bottom gravity.
     */
    private val binding = AnchoredSnackbarLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    init {
        binding.root.visibility = View.GONE
        parent.addView(binding.root, CoordinatorLayout.LayoutParams(binding.root.layoutParams).apply {
            gravity = Gravity.BOTTOM
        })
    }

    fun setText(@StringRes text: Int) = binding.snackbarText.setText(text)

    fun updateText(@StringRes text: Int) = setText(text)

    fun showIfNotShown() {
        binding.root.visibility = View.VISIBLE
    }

    fun showLoadingIndicator() {
        binding.snackbarProgressbar.visibility = View.VISIBLE
    }

    /**
     * Runs then right after hiding, with no animation or wait.
     */
    fun hideLoadingIndicator(then: () -> Unit) {
        binding.snackbarProgressbar.visibility = View.GONE
        then()
    }

    fun dismiss() {
        binding.root.visibility = View.GONE
    }
}
