/*
 * Builds an input row from an inflated layout, configured once in init from XML attributes: hint,
 * leading and action icons, input kind and maximum length. The action icon switches a password
 * between hidden and shown. Callers read, write and watch the inner field's text, and one watcher
 * also forces a decimal with at most two places.
 */
package com.dorranor.android.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dorranor.android.R
import com.dorranor.android.databinding.CustomTextFieldBinding

class CustomTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var isPasswordVisible = false

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this layout; it is
     * declared before init so the block can use it.
     */
    internal val binding: CustomTextFieldBinding =
        CustomTextFieldBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomTextField, 0, 0
        )

        try {
            val hint = typedArray.getString(R.styleable.CustomTextField_hint)
            binding.textField.hint = hint

            val iconDrawable = typedArray.getDrawable(R.styleable.CustomTextField_icon)
            if (iconDrawable != null) {
                binding.icIcon.setImageDrawable(iconDrawable)
            }

            val actionIconDrawable = typedArray.getDrawable(R.styleable.CustomTextField_actionIcon)
            if (actionIconDrawable != null) {
                binding.icAction.setImageDrawable(actionIconDrawable)
            }

            // Codes: 1 is hidden password, 2 email and 3 decimal number; 0, the default, and any
            // other value give plain text.
            val inputType = typedArray.getInt(R.styleable.CustomTextField_inputType, 0)
            setInputType(inputType)

            // Stays -1 when unset, and only a positive value installs a filter; for example, 10
            // caps input at 10 characters and replaces any existing filters.
            val maxLength = typedArray.getInt(R.styleable.CustomTextField_maxLength, -1)
            if (maxLength > 0) {
                binding.textField.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }
        } finally {
            typedArray.recycle()
        }
        // A click flips between hidden and shown password; from any other input type it switches
        // to hidden password.
        binding.icAction.setOnClickListener {
            togglePasswordVisibility()
        }
    }

    private fun setInputType(inputType: Int) {
        when (inputType) {
            1 -> {
                binding.textField.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.icAction.visibility = VISIBLE
            }

            2 -> {
                binding.textField.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            3 -> {
                binding.textField.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }

            else -> {
                // Default to plain text
                binding.textField.inputType =
                    InputType.TYPE_CLASS_TEXT
            }
        }
    }

    private fun togglePasswordVisibility() {
        if (binding.textField.inputType ==
            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        ) {
            binding.textField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.icAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_visibility_off))
        } else {
            binding.textField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.icAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_visibility))
        }

        // Move cursor to the end
        binding.textField.text?.let { binding.textField.setSelection(it.length) }
    }

    fun getText(): String {
        return binding.textField.text.toString()
    }

    /**
     * JvmName keeps this getter from clashing with getText() in the JVM signature.
     */
    val text: String @JvmName("textValue") get() = getText()

    fun setText(text: String) {
        binding.textField.setText(text)
    }

    /**
     * Calls the callback with the full text on every change, from onTextChanged; each call adds
     * another watcher, and earlier ones stay.
     */
    fun setAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
        binding.textField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                afterTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
    /**
     * Same callback as above, plus afterTextChanged edits the text into digits with an optional
     * dot and up to two decimals.
     */
    fun setAfterTextChangedListenerHeightWeight(afterTextChanged: (String) -> Unit) {
        binding.textField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                afterTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val inputText = it.toString()
                    // Accepts empty text, a single 0, or a number not starting with 0, each
                    // optionally followed by a dot and two digits at most: 0.25 passes, 12.345 and
                    // 007 fail.
                    val regex = "^(?!\\.)([1-9]\\d*|0)?(\\.\\d{0,2})?$"
                    // On failure only the last character is removed, so typing 12.345 leaves
                    // 12.34; the delete fires this watcher again on the shorter text.
                    if (!inputText.matches(regex.toRegex())) {
                        // Revert the change if it violates the regex
                        it.delete(it.length - 1, it.length)
                        binding.textField.error = "Invalid format"
                    } else {
                        // Clear the error if the input is valid
                        binding.textField.error = null
                    }
                    // "05" becomes "5"; "0" and "0.5" are kept. Setting text retriggers this watcher.
                    if (inputText.startsWith("0") && inputText.length > 1 && !inputText.startsWith("0.")) {
                        // Remove the leading zero
                        binding.textField.setText(inputText.drop(1))
                        // Puts the cursor at the end. Because inputText was read before any
                        // deletion, typing 5 after 0 first cuts 05 to 0, then this branch still
                        // sets 5, and the retriggered check clears the error.
                        binding.textField.setSelection(binding.textField.text!!.length)
                    }
                    // Checks s as it stands after the edits above, not the captured inputText.
                    if (s.startsWith(".")) {
                        binding.textField.setText("")
                    }
                }
            }
        })
    }
    fun setIcon(resId: Int) {
        binding.icIcon.setImageResource(resId)
    }

    fun setActionIconTint(color: Int) {
        // Applies only to the drawable shown now; toggling loads a new drawable without this
        // filter.
        binding.icAction.drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
