/*
 * Screen where a user asks for a password-reset email. onCreate inflates the view binding, lets
 * the layout draw under the status bar and notifies the presenter. initView builds the progress
 * dialog, gets the FirebaseAuth instance and wires the listeners. The Send button checks the
 * trimmed address, calls Firebase and reports the outcome with toasts.
 */
package com.dorranor.android.activities

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.dorranor.android.R
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.databinding.ActivityForgotPasswordBinding
import com.dorranor.android.presenter.ForgotPasswordPresenter
import com.dorranor.android.utils.KeyboardUtils
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.view.ForgotPasswordView

class ForgotPasswordActivity : BaseActivity<ForgotPasswordPresenter>(), ForgotPasswordView {

    /**
     * These lateinit fields are assigned in onCreate and initView; any click handler that runs
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var dialogProgress: Dialog
    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var binding: ActivityForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, because every listener there reads views through
        // it.
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, under the status
        // bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        presenter.onActivityCreated()
    }

    override fun initView() {
        dialogProgress = MyProcessDialog.processDialog(this@ForgotPasswordActivity)
        firebaseAuth = FirebaseAuth.getInstance()
        hideKeyboardClickOnOutSide()
        // The icon follows the text: typing "a" shows the filled icon, and clearing the field
        // shows the outline one again.
        binding.tfEmail.setAfterTextChangedListener{
            if (it.isNotEmpty()){
                binding.tfEmail.setIcon(R.drawable.ic_message_fill)
            }else{
                binding.tfEmail.setIcon(R.drawable.ic_message)
            }
        }

        binding.btSend.setOnClickListener {
            // The input is trimmed first, so "   " gets the empty-address message rather than the
            // invalid-email message.
            if (binding.tfEmail.text.toString().trim().isNotEmpty()) {
                if (isValidEmail(binding.tfEmail.text.toString().trim())) {
                    showProgressbar(true)
                    // The request is asynchronous; the progress dialog stays open until the
                    // success or failure listener runs.
                    firebaseAuth.sendPasswordResetEmail(binding.tfEmail.text.toString().trim())
                        .addOnSuccessListener {
                            showProgressbar(false)
                            Toast.makeText(
                                this@ForgotPasswordActivity,
                                getString(R.string.please_check_your_mail_reset_pass),
                                Toast.LENGTH_SHORT
                            ).show()
                            // On success the screen closes back to the previous one; on failure it
                            // stays open so the user can try again.
                            onBackPressedDispatcher.onBackPressed()
                        }
                        .addOnFailureListener {
                            showProgressbar(false)
                            Toast.makeText(
                                this@ForgotPasswordActivity,
                                getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                } else {
                    Toast.makeText(
                        this@ForgotPasswordActivity,
                        getString(R.string.please_enter_correct_email),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this@ForgotPasswordActivity,
                    getString(R.string.please_enter_the_email_address),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.icBack.setOnClickListener { finish() }
    }

    override fun getNewPresenter(): ForgotPasswordPresenter {
        return ForgotPasswordPresenter()
    }

    /**
     * Shows the progress dialog for true and dismisses it for false; dialogProgress must already
     * be set by initView.
     */
    fun showProgressbar(isShow: Boolean) {
        if (isShow) {
            dialogProgress.show()
        } else {
            dialogProgress.dismiss()
        }
    }


    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun hideKeyboardClickOnOutSide() {
        // It reacts only to ACTION_DOWN, so the keyboard hides once per touch, and returning false
        // leaves the event unconsumed.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                KeyboardUtils.hideKeyboard(this@ForgotPasswordActivity)
            }
            false
        }
    }
}
