/*
 * Data binding adapters that layout attributes call to set a list's adapter, HTML text, a
 * toolbar's navigation click and the send button's label.
 */
package com.obnerex.community.feedbackui.ui

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

@BindingAdapter("adapter")
fun setAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
    view.adapter = adapter
}

@BindingAdapter("htmlText")
fun setHtmlText(view: TextView, html: String) {
    // Compact mode separates block elements with single line breaks rather than blank lines.
    view.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}

@BindingAdapter("onNavigationClick")
fun setOnNavigationClick(toolbar: MaterialToolbar, onClick: (() -> Unit)?) {
    // A null action clears the listener rather than leaving an earlier one in place.
    toolbar.setNavigationOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
}

@BindingAdapter("isFeedbackSending", "sendingText", "sendText")
fun isFeedbackSending(button: MaterialButton, isSending: Boolean, sendingText: String, sendText: String) {
    button.text = if (isSending) sendingText else sendText
}
