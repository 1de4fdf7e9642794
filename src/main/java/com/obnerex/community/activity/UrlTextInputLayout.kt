package com.obnerex.community.activity

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A text field for a URL.
 */
class UrlTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    /** The URL as typed, without surrounding blanks. */
    val text: String
        get() = editText?.text?.toString()?.trim().orEmpty()
}
