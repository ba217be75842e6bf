/*
 * Runs a combined sign-in and sign-up screen that authenticates the user with Firebase through
 * email and password, Google or Facebook. On startup it clears any stored session and wires every
 * button and text field. Each successful provider path saves the uid and email in
 * PreferenceDataHelper, shows the shared progress dialog and calls SignInPresenter.checkUserName.
 * The presenter's answer comes back through profileSuccess, openProfileScreen or fail. The
 * isSignInView flag, flipped by the tvSignIn link, decides whether the main button signs in or
 * registers a new account.
 */
package com.dorranor.android.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.dorranor.android.R
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.databinding.ActivitySinginBinding
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.SignInPresenter
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.view.SignInView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements SignInView so the presenter can hand back the outcome of checkUserName: an existing
 * profile opens the home screen, a missing one opens account setup, and an error undoes the stored
 * session.
 */
class SignInActivity : BaseActivity<SignInPresenter>(), SignInView {

    private lateinit var binding: ActivitySinginBinding
    /**
     * Starts false, but setClickListenerOnSignIn performs a click right after wiring the link, so
     * the screen actually opens in sign-in mode (true); each later tap flips it again.
     */
    private var isSignInView: Boolean = false
    /**
     * Shared progress dialog built in initView; every asynchronous path below is expected to end
     * with dialogProgress(false) so it does not stay on screen.
     */
    private lateinit var dialogProgress: Dialog

    private lateinit var mAuth: FirebaseAuth
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    private lateinit var client: GoogleSignInClient
    /**
     * Created in initView, and the same instance is passed to both logInWithReadPermissions and
     * registerCallback.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var prefs: PreferenceDataHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySinginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A white status bar needs dark icons, and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists
        // from API 23 (M), so older devices keep the default icon colour.
        window.statusBarColor = ContextCompat.getColor(this, R.color.white_FFFFFFFF)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Runs after the binding is set, because the view callbacks reached from here touch
        // binding fields.
        presenter.onActivityCreated()
    }

    override fun initView() {
        // The !! makes initView throw if getInstance returns null.
        prefs = PreferenceDataHelper.getInstance(this)!!
        dialogProgress = MyProcessDialog.processDialog(this)
        binding.tvErrorMessage.visibility = View.GONE
        mAuth = FirebaseAuth.getInstance()

        // Wipes the stored profile, uid, last date, email and completion flag and signs out of
        // Firebase, so every visit starts logged out and no earlier uid can reach checkUserName.
        prefs.saveUserProfile(null)
        prefs.saveUid(null)
        prefs.lastDate = null
        prefs.saveEmail(null)
        prefs.profileCompleted(false)
        mAuth.signOut()

        mAuthListener =
            FirebaseAuth.AuthStateListener { firebaseAuth ->
                var mFirebaseUser = firebaseAuth.currentUser
            }

        // Requesting the ID token for the web client id is what lets firebaseAuthWithGoogle turn
        // the Google account into a Firebase credential through acct.idToken.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        client = GoogleSignIn.getClient(this, gso)
        hideKeyboardClickOnOutSide()
        setForgotPasswordUnderlineView()
        // Initial label only; the performClick in setClickListenerOnSignIn replaces it right away
        // with the sign-up label.
        setSignInUnderlineView(getString(R.string.sign_in))
        /*Click Listener on Sign in Text*/
        setClickListenerOnSignIn()
        /*Click Listener on Sign In and Sign Up Button*/
        setClickListenerOnSignInButton()
        setClickListenerOnForgotPassword()

        binding.icGoogle.setOnClickListener {
            // Signing the Google client out first makes the account picker appear again instead of
            // reusing the last chosen account.
            client.signOut()
            val signInIntent = client.signInIntent
            selectGoogleResultLauncher.launch(signInIntent)
        }

        callbackManager = CallbackManager.Factory.create()

        binding.icFacebook.setOnClickListener {
            // Also signs out of Google before starting Facebook login; facebookLogin then
            // registers the result handler on the same callbackManager.
            client.signOut()
            LoginManager.getInstance()
                .logInWithReadPermissions(this@SignInActivity, callbackManager, listOf("email", "public_profile"))
            facebookLogin()
        }

        // Any edit hides the last error, and the icon shows whether the field has text, e.g.
        // typing one character swaps ic_message for ic_message_fill and clearing it swaps back.
        binding.tfEmail.setAfterTextChangedListener {
            binding.tvErrorMessage.visibility = View.GONE
            if (it.isNotEmpty())
                binding.tfEmail.setIcon(R.drawable.ic_message_fill)
            else
                binding.tfEmail.setIcon(R.drawable.ic_message)
        }

        // Same pattern as the email field, plus the action icon tint turns black with text and
        // grey when empty.
        binding.tfPassword.setAfterTextChangedListener {
            binding.tvErrorMessage.visibility = View.GONE
            if (it.isNotEmpty()) {
                binding.tfPassword.setIcon(R.drawable.ic_lock_fill)
                binding.tfPassword.setActionIconTint(ContextCompat.getColor(this, R.color.black_FF000000))
            } else {
                binding.tfPassword.setIcon(R.drawable.ic_lock)
                binding.tfPassword.setActionIconTint(ContextCompat.getColor(this, R.color.grey_AAAAAA))
            }
        }
    }

    /**
     * Declared as a property initializer so registration happens while the activity is being
     * constructed, before it starts, which registerForActivityResult requires. Only RESULT_OK is
     * handled; backing out of the picker does nothing.
     */
    private val selectGoogleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult throws ApiException when Google sign-in failed, and the exception
                    // is formatted into the google_sign_in_failed toast.
                    val account = task.getResult(ApiException::class.java)!!
                    firebaseAuthWithGoogle(account)
                } catch (e: ApiException) {
                    Toast.makeText(this, getString(R.string.google_sign_in_failed, e), Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Success hands the Facebook access token to Firebase, cancel does nothing, and an error logs
     * out of Facebook so the next attempt starts fresh.
     */
    private fun facebookLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                firebaseAuthWithFacebook(loginResult.accessToken)
            }

            override fun onCancel() {

            }

            override fun onError(exception: FacebookException) {
                LoginManager.getInstance().logOut()
            }
        })
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential. Unlike the Google path, the
     * progress dialog is first shown only after Firebase reports success. An unsuccessful task
     * shows Firebase's exception message as a toast.
     */
    private fun firebaseAuthWithFacebook(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = mAuth.currentUser!!
                    try {

                        dialogProgress(true)
                        // The uid and, when present, the email are saved before checkUserName so
                        // the later callbacks find them; an account without an email keeps the
                        // null written in initView.
                        prefs.saveUid(user.uid)
                        if (!user.email.isNullOrEmpty())
                            prefs.saveEmail(user.email)
                        presenter.checkUserName(user.uid, Constant.USER_DEVICE_ID)

                    } catch (e: NullPointerException) {
                        dialogProgress(false)
                        // A NullPointerException here also logs out of Facebook and reports the
                        // failure, so the user can pick the provider again.
                        LoginManager.getInstance().logOut()
                        Toast.makeText(this, getString(R.string.fb_sign_in_failed, e), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    dialogProgress(false)
                    Toast.makeText(this, task.exception!!.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Progress is shown before the network call; unsuccessful completion, failure,
        // cancellation and a NullPointerException in the success branch each dismiss it.
        dialogProgress(true)
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user: FirebaseUser = mAuth.currentUser!!
                    try {
                        dialogProgress(true)
                        // If additionalUserInfo is null the !! throws NullPointerException, which
                        // the catch below turns into a dismissed dialog with nothing saved.
                        val isNewUser: Boolean = task.result.additionalUserInfo!!.isNewUser

                        prefs.saveUid(user.uid)
                        if (!user.email.isNullOrEmpty())
                            prefs.saveEmail(user.email)
                        presenter.checkUserName(user.uid, Constant.USER_DEVICE_ID)

                    } catch (e: NullPointerException) {
                        dialogProgress(false)
                    }
                } else {
                    dialogProgress(false)
                }
            }
            .addOnFailureListener {
                dialogProgress(false)
            }
            .addOnCanceledListener {
                dialogProgress(false)
            }
    }

    /*This Method is going to show the Process Dialog*/
    private fun dialogProgress(isShow: Boolean) {
        if (isShow) dialogProgress.show()
        else dialogProgress.dismiss()
    }

    /*This Method is going to check Email is Valid or not*/
    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun setClickListenerOnForgotPassword() {
        binding.tvForgotPassword.setOnClickListener {
            navigateToForgotActivity()
        }
    }

    /*This Method is going to Navigate to Forgot Activity*/
    private fun navigateToForgotActivity() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /*This Method is going to Navigate to Setup Account Activity*/
    private fun navigateToSetupAccountActivity() {
        val intent = Intent(this, SetupAccountActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /*Click Listener on Sign In and Sign Up Button*/
    private fun setClickListenerOnSignInButton() {
        binding.btSignUp.setOnClickListener {
            binding.tvErrorMessage.visibility = View.GONE
            // Checks run in order and only the first failure is shown: both fields non-empty after
            // trim, a valid email, then a password of at least 8 characters. E.g. a valid email
            // with a 7-character password shows the length error. The trimmed values are what
            // reach Firebase.
            if (binding.tfEmail.text.trim().toString().isNotEmpty() && binding.tfPassword.text.trim().toString().isNotEmpty()) {
                if (isValidEmail(binding.tfEmail.text.trim().toString())) {
                    if (binding.tfPassword.text.trim().toString().length < 8) {
                        showError(getString(R.string.password_should_not_be_less_than_8_characters))
                    } else {
                        dialogProgress(true)
                        // isSignInView picks the action; the same button reads Sign In or Sign Up
                        // depending on the toggle.
                        if (isSignInView) {
                            signInEmail(binding.tfEmail.text.trim().toString(), binding.tfPassword.text.trim().toString())
                        } else {
                            registerNewEmail(binding.tfEmail.text.trim().toString(), binding.tfPassword.text.trim().toString())
                        }
                    }
                } else {
                    showError(getString(R.string.please_enter_correct_email))
                }
            } else {
                showError(getString(R.string.please_fill_the_all_details))
            }
        }
    }

    /*This Method is going to show the Error*/
    private fun showError(errorMessage: String) {
        // An empty message hides the error label rather than showing a blank one.
        if (errorMessage.isNotEmpty()) {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = errorMessage
        } else {
            binding.tvErrorMessage.visibility = View.GONE
        }
    }

    /*This Method is going to SignIn for Email*/
    private fun signInEmail(email: String, password: String) {
        // A correct password is not enough: accounts whose email is not verified are signed out
        // again at once, so only verified users reach checkUserName. The email saved is the typed
        // one, not user.email.
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                try {
                    val userData = mAuth.currentUser!!
                    if (userData.isEmailVerified) {
                        dialogProgress(true)
                        prefs.saveUid(userData.uid)
                        prefs.saveEmail(email)
                        presenter.checkUserName(userData.uid, Constant.USER_DEVICE_ID)
                    } else {
                        mAuth.signOut()
                        Toast.makeText(this, getString(R.string.verify_your_email), Toast.LENGTH_SHORT).show()
                        dialogProgress(false)
                    }
                } catch (e: NullPointerException) {

                } catch (e: IllegalArgumentException) {

                } catch (e: IllegalStateException) {

                }
            } else {
                // Shown in the inline error label, not as a toast, for any unsuccessful sign-in.
                showError(getString(R.string.your_email_or_password_don_t_match))
                dialogProgress(false)
            }
        }.addOnFailureListener {
            dialogProgress(false)
        }.addOnCanceledListener {
            dialogProgress(false)
        }
    }

    /*This Method is going to SignUp for Email*/
    private fun registerNewEmail(email: String, password: String) {
        // On success the progress dialog stays up until sendVerificationEmail finishes; on failure
        // Firebase's own message goes to the error label.
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                showError(task.exception!!.message.toString())
                dialogProgress(false)
            } else if (task.isSuccessful) {
                val user = mAuth.currentUser!!
                sendVerificationEmail(user)
            }
        }
    }

    /*This Method is going to Send Email Verification on New Email Registration*/
    private fun sendVerificationEmail(user: FirebaseUser) {
        try {
            // Either way the new user is signed out, so the account can only be used after
            // verifying through the emailed link.
            user.sendEmailVerification().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    dialogProgress(false)
                    mAuth.signOut()
                    verifiedEmailDialog()
                    // Registration only runs while isSignInView is false, so this click switches
                    // the form to sign-in mode, ready for the user to log in once verified.
                    binding.tvSignIn.performClick()
                } else {
                    dialogProgress(false)
                    mAuth.signOut()
                    Toast.makeText(this, getString(R.string.cant_send_verification_email), Toast.LENGTH_SHORT).show()
                }
            }.addOnFailureListener {
                dialogProgress(false)
            }.addOnCanceledListener {
                dialogProgress(false)
            }

        } catch (e: NullPointerException) {
            dialogProgress(false)
            Toast.makeText(this, getString(R.string.cant_send_verification_email), Toast.LENGTH_SHORT).show()
        }
    }

    /*This Method is going to Show Verified Email Dialog after Sign up*/
    private fun verifiedEmailDialog() {
        // The dialog is built on the main dispatcher because views can only be created there.
        // Width is 99% of the screen, e.g. a 1080 px screen gives 1069 px after truncating 1069.2;
        // height wraps the content.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val dialog = Dialog(this@SignInActivity, R.style.RoundedCornersDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.email_verification_dialog)
                dialog.setCanceledOnTouchOutside(true)
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                val width = (resources.displayMetrics.widthPixels * 0.99).toInt()
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window!!.setLayout(width, height)
                dialog.show()
                val btnOk: AppCompatButton? = dialog.findViewById(R.id.btnOk)
                btnOk?.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    /*Click Listener on Sign In Text, toggles between Sign In and Sign Up*/
    private fun setClickListenerOnSignIn() {
        // Each tap flips isSignInView and swaps title, prompt, link label, button text and
        // illustration; the link always names the other mode. Forgot password becomes INVISIBLE
        // rather than GONE in sign-up mode, so its space in the layout is kept.
        binding.tvSignIn.setOnClickListener {
            isSignInView = !isSignInView
            if (isSignInView) {
                binding.tvForgotPassword.visibility = View.VISIBLE
                binding.titleText.text = getString(R.string.sign_in_to_your_account)
                binding.tvAccountExist.text = getString(R.string.do_not_have_an_account)
                setSignInUnderlineView(getString(R.string.sign_up))
                binding.btSignUp.text = getString(R.string.sign_in)
                binding.imageSignUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.image_sing_in))
            } else {
                binding.tvForgotPassword.visibility = View.INVISIBLE
                binding.titleText.text = getString(R.string.create_an_account)
                binding.tvAccountExist.text = getString(R.string.already_have_an_account)
                setSignInUnderlineView(getString(R.string.sign_in))
                binding.btSignUp.text = getString(R.string.sign_up)
                binding.imageSignUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.image_sing_up))
            }
        }
        // This simulated click flips the initial false to true, so the screen opens in sign-in
        // mode.
        binding.tvSignIn.performClick()
    }

    /*This Method is going to Set the Underline of Forgot Pass Text*/
    private fun setForgotPasswordUnderlineView() {
        val signInText = SpannableString(getString(R.string.forgot_password))
        // The span runs from 0 to the text length, so every character of the label is underlined.
        signInText.setSpan(UnderlineSpan(), 0, signInText.length, 0)
        binding.tvForgotPassword.text = signInText
    }

    /*This Method is going to Set the Underline of Sign In Text*/
    private fun setSignInUnderlineView(text: String) {
        val signInText = SpannableString(text)
        signInText.setSpan(UnderlineSpan(), 0, signInText.length, 0)
        binding.tvSignIn.text = signInText
    }

    /**
     * Called when the presenter returns an existing profile: marks the profile complete, copies
     * the server fields into LocalProfileData with sync set to true, and stores it. HomeActivity
     * starts with CLEAR_TASK so every activity beneath it is removed, and finish ends this one.
     */
    override fun profileSuccess(request: ProfileData) {
        dialogProgress(false)
        prefs.profileCompleted(true)

        val data = LocalProfileData()
        data.uuid = request.uuid
        data.deviceId = request.deviceId
        data.name = request.name
        data.email = request.email
        data.DOB = request.DOB
        data.gender = request.gender
        data.height = request.height
        data.weight = request.weight
        data.connectedDevices = request.connectedDevices
        data.sync = true

        prefs.saveUserProfile(data)

        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun openProfileScreen() {
        // No profile exists yet, so the uid and email saved earlier are left in place while
        // SetupAccountActivity opens.
        dialogProgress(false)
        navigateToSetupAccountActivity()
    }

    /**
     * Undoes what a sign-in path stored: clears uid, last date and email and signs out of
     * Firebase. A null or empty message skips the toast but still runs the cleanup.
     */
    override fun fail(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        dialogProgress(false)
        prefs.saveUid(null)
        prefs.lastDate = null
        prefs.saveEmail(null)
        mAuth.signOut()
    }

    /**
     * Builds the presenter on a Retrofit ApiService; the !! throws if getRetrofitInstance returns
     * null.
     */
    override fun getNewPresenter(): SignInPresenter = SignInPresenter(RemoteServiceHelper.getRetrofitInstance(this)!!.create(ApiService::class.java))

    /*Intentionally empty*/
    private fun hideKeyboardClickOnOutSide() {
    }
}
