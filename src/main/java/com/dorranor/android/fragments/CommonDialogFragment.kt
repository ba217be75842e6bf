/*
 * Shows a modal dialog with an icon, a message and two buttons, filled from constructor fields
 * once the view exists. Cancel only dismisses; the done button calls the listener and leaves
 * closing to it.
 */
package com.dorranor.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.dorranor.android.R
import com.dorranor.android.databinding.FragmentCommonDialogBinding
import com.dorranor.android.interfaces.DialogInterface

/**
 * Arguments are held only in constructor fields, not in a Bundle, so a fragment recreated by the
 * system after a configuration change lacks them and its listener; it then closes itself.
 */
class CommonDialogFragment(
    private val btnText1: String? = null,
    private val btnText2: String = "",
    private val message: String = "",
    private val icon: Int = 0,
    private val listener: DialogInterface? = null
) : DialogFragment() {

    private lateinit var binding: FragmentCommonDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss avoids an exception if state was already saved when this runs.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_info_setting)

        // A null label keeps the cancel text from the layout.
        btnText1?.let { binding.btCancel.text = it }
        binding.tvMessage.text = message
        binding.btDone.text = btnText2
        binding.ivLogo.setImageResource(icon)

        val params = binding.llButton.layoutParams as LinearLayout.LayoutParams
        // Matches the done label against the localized delete string, so only that exact text adds
        // the bottom margin.
        if (btnText2 == requireContext().resources.getString(R.string.delete)) {
            params.bottomMargin = sdpToPx(15f)
        } else {
            params.bottomMargin = 0
        }
        binding.llButton.layoutParams = params

        binding.btCancel.setOnClickListener {
            dismiss()
        }
        binding.btDone.setOnClickListener {
            // The dialog stays open here; the listener must dismiss it.
            listener?.clickOnOkay()
        }
    }

    /**
     * Uses scaledDensity, so the font scale affects the result; +0.5 rounds, e.g. 15 at 2.0 gives
     * 30.5, truncated to 30.
     */
    fun sdpToPx(sdp: Float): Int {
        return (sdp * requireContext().resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }
}
