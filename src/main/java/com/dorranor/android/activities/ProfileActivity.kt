/*
 * Shows the signed-in user's saved profile and lets them log out, delete their account, open two
 * external documents and set automatic measurement intervals on a connected BLE device. Profile
 * values come from PreferenceDataHelper. Logout and delete requests go to ProfilePresenter on
 * background coroutines. Account deletion re-authenticates the Firebase user according to their
 * sign-in provider and then deletes them. Every successful deletion ends in
 * navigateToSignInActivity, which clears local state. The lateinit fields are filled in initView,
 * so setData, onResume and showProgressbar rely on it having run first.
 */
package com.dorranor.android.activities

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.zallelin.blesdk2208a.Util.BleSDK
import com.zallelin.blesdk2208a.model.AutoMode
import com.dorranor.android.R
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.ble.BleManager
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.UserDaoData
import com.dorranor.android.databinding.ActivityProfileBinding
import com.dorranor.android.fragments.CommonDialogFragment
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.ProfilePresenter
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.utils.NetworkUtils
import com.dorranor.android.utils.Sync
import com.dorranor.android.view.ProfileView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ProfileView so the presenter can drive this screen, and getNewPresenter supplies the
 * ProfilePresenter that the inherited presenter property refers to.
 */
class ProfileActivity : BaseActivity<ProfilePresenter>(), ProfileView {

    private lateinit var binding: ActivityProfileBinding
    private lateinit var prefs: PreferenceDataHelper
    /**
     * Nullable but assigned in initView, and signInEmail dereferences it with !!, so it must not
     * be called before initView.
     */
    private var mAuth: FirebaseAuth? = null
    private lateinit var db: AppDatabaseUserData
    /**
     * Room access object whose deleteAll wipes the stored user rows when the user is sent back to
     * sign-in.
     */
    lateinit var userDao: UserDaoData
    /**
     * The single progress dialog shared by every asynchronous auth step, toggled only through
     * showProgressbar.
     */
    private lateinit var dialogProgress: Dialog
    /**
     * Set to Constant.SPO2 just before the timer row asks the device for its current automatic
     * settings.
     */
    var runningType = ""
    /**
     * Non-null once setUpDialog has run, and the timer row's click handler uses this null check to
     * decide whether to build the dialog.
     */
    var dialog: Dialog? = null
    var etSpO2: EditText? = null
    var permissionDialog: CommonDialogFragment? = null
    var etHR: EditText? = null
    var etTemp: EditText? = null
    /**
     * Guard that lets only one GetAutomatic request be in flight: the timer click clears it, and
     * dataCallback sets it back to true when parsing throws.
     */
    var isClickSuccess = true

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. Any result other than RESULT_OK is ignored.
     */
    private var selectGoogleResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Reads the account picked in the Google sign-in screen that reTryForDelete launches.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                val account = task.getResult(ApiException::class.java)
                val currentUser = FirebaseAuth.getInstance().currentUser
                if (currentUser != null) {
                    // The picked Google account must be the one already signed in to Firebase,
                    // otherwise its token would re-authenticate a different identity than the user
                    // being deleted.
                    if (currentUser.email == account.email) {
                        val idToken = account.idToken
                        if (idToken != null) {
                            // Google credentials are built from the ID token alone, with the
                            // access token passed as null.
                            val credential = GoogleAuthProvider.getCredential(idToken, null)
                            reauthenticateAndDelete(currentUser, credential)
                        } else {
                            showProgressbar(false)
                            Toast.makeText(
                                this,
                                getString(R.string.failed_to_get_id_token),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.please_choose_the_correct_email_which_is_already_login),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    showProgressbar(false)
                    Toast.makeText(this, getString(R.string.user_not_signed_in), Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: ApiException) {
                // Handle the error
                Toast.makeText(
                    this,
                    getString(R.string.google_sign_in_failed, e),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The binding is inflated before setContentView so the views exist, and only after that is the
     * presenter told the activity was created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.onActivityCreated()
    }

    /**
     * Builds the progress dialog, preferences, Firebase and Room handles first, because every
     * click handler and setData below uses them. The !! on getInstance throws if the preference
     * helper returns null.
     */
    override fun initView() {
        dialogProgress = MyProcessDialog.processDialog(this)
        prefs = PreferenceDataHelper.getInstance(this)!!
        mAuth = FirebaseAuth.getInstance()
        // Builds a fresh Room database instance each time initView runs.
        db = Room.databaseBuilder(this, AppDatabaseUserData::class.java, Constant.APP_DATABASE).build()
        userDao = db.userDao()
        binding.icBack.setOnClickListener {
            finish()
        }
        binding.profileView.setOnClickListener {
            navigateToSetupAccountActivity()
        }
        binding.termsConditionsView.setOnClickListener {
            val url =
                "https://docs.example/terms-and-conditions"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        binding.privacyPolicyView.setOnClickListener {
            val url =
                "https://docs.example/privacy-policy"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
        // Three cases: with no device connected it shows a toast, with no dialog it builds one,
        // and otherwise it sends GetAutomatic only if no earlier request is still pending.
        binding.rlTimer.setOnClickListener {
            if (BleManager.getInstance().isConnected()) {
                if (dialog != null) {
                    if (isClickSuccess) {
                        runningType = Constant.SPO2
                        isClickSuccess = false
                        sendValue(BleSDK.GetAutomatic(AutoMode.AutoSpo2))
                    }
                } else {
                    setUpDialog()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.please_connect_the_device),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // The timer dialog is built up front, so a later tap on the timer row normally takes the
        // GetAutomatic path.
        setUpDialog()
        clickOnLogout()
        clickOnDelete()
        setData()
    }

    /**
     * Copies the saved profile into the views. The !! throws if no profile is stored. Height and
     * weight get their units appended, so 170 and 65 show as "170cm" and "65kg".
     */
    private fun setData() {
        val userProfile = prefs.userProfile!!
        binding.tvUserName.text = userProfile.name
        binding.tvUserEmail.text = userProfile.email
        binding.tvDob.text = userProfile.DOB
        binding.tvGender.text = capitalizeFirstLetter(userProfile.gender.toString())
        binding.tvHeight.text = userProfile.height.toString() + "cm"
        binding.tvWeight.text = userProfile.weight.toString() + "kg"
    }

    /**
     * Lowercases everything, then title-cases the first character, so "FEMALE" becomes "Female".
     * An empty string is returned unchanged.
     */
    private fun capitalizeFirstLetter(input: String): String {
        val details = input.lowercase()
        if (details.isNotEmpty()) {
            return if (details[0].isLowerCase()) {
                details[0].titlecase() + details.substring(1)
            } else {
                details
            }
        }
        return details
    }

    /**
     * Refreshes the shown fields on every resume, so edits made in SetupAccountActivity appear on
     * return.
     */
    override fun onResume() {
        super.onResume()
        setData()
    }

    /**
     * Each call builds a new dialog and replaces the stored reference. The edit fields are looked
     * up inside the dialog's own layout, not the activity's.
     */
    private fun setUpDialog() {
        val mDialog = Dialog(this, R.style.RoundedCornersDialog)
        this@ProfileActivity.dialog = mDialog
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.set_timer_dialog)
        mDialog.setCanceledOnTouchOutside(false)
        val window = mDialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The dialog is 99% of the screen width, truncated to an int; for example 1080 px gives
        // 1069.
        val width = (resources.displayMetrics.widthPixels * 0.99).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        etSpO2 = mDialog.findViewById(R.id.etSpO2)
        etHR = mDialog.findViewById(R.id.etHR)
        etTemp = mDialog.findViewById(R.id.etTemp)

        // Validation runs in order: all three fields must be filled, then each must parse to a
        // number from 5 to 60, then a device must be connected. The dialog closes only once all
        // three pass.
        mDialog.findViewById<AppCompatButton>(R.id.btnSet)?.setOnClickListener {
            if (etSpO2?.text.isNullOrEmpty() || etHR?.text.isNullOrEmpty() || etTemp?.text.isNullOrEmpty()
            ) {
                Toast.makeText(
                    this,
                    getString(R.string.please_fill_the_all_details),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Only emptiness is checked above, so text that is not a valid Int (for example
                // too many digits) counts as 0 and is refused by the range check below.
                val etSpO2 = etSpO2?.text.toString().toIntOrNull() ?: 0
                val etHR = etHR?.text.toString().toIntOrNull() ?: 0
                val etTemp = etTemp?.text.toString().toIntOrNull() ?: 0

                // The bounds are inclusive, so 5 and 60 are accepted while 4 or 61 are refused.
                if (etSpO2 in 5..60
                    && etHR in 5..60
                    && etTemp in 5..60
                ) {
                    if (BleManager.getInstance().isConnected()) {
                        // Sends three enable commands in the order SpO2, heart rate, temperature,
                        // each carrying its own interval value.
                        sendValue(BleSDK.SetAutomatic(true, etSpO2, AutoMode.AutoSpo2))
                        sendValue(BleSDK.SetAutomatic(true, etHR, AutoMode.AutoHeartRate))
                        sendValue(BleSDK.SetAutomatic(true, etTemp, AutoMode.AutoTemp))
                        mDialog.dismiss()
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.please_connect_the_device),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.please_enter_number_between_5_to_60_only),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }
        }
        mDialog.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            mDialog.dismiss()
        }

    }

    /**
     * After every edit the cursor is moved to the end of the field's text.
     */
    private fun setAfterTextChangedListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                editText.setSelection(editText.text.length)
            }
        })
    }

    /**
     * Type "16" is taken as the reply to GetAutomatic and goes on to intervalCallback, which reads
     * SpO2, heart rate and temperature in turn and then shows the dialog. Any parsing exception
     * resets the flag so the button does not stay locked.
     */
    override fun dataCallback(maps: Map<String, Any>) {
        super.dataCallback(maps)
        try {
            val dataType = this.getDataType(maps)
            val data = this.getData(maps)
            if (dataType == "16") {
                intervalCallback(data)
            }
        } catch (e: Exception) {
            isClickSuccess = true
        }
    }

    /**
     * Reads the profile's isSync flag on the main thread, then calls the presenter's logout on the
     * IO dispatcher with that flag. The !! throws if no profile is stored.
     */
    private fun clickOnLogout() {
        binding.logoutView.setOnClickListener {
            var isUserProfileSync = false
            if (prefs.userProfile!!.isSync == true) {
                isUserProfileSync = true
            }
            CoroutineScope(Dispatchers.IO).launch {
                presenter.logoutAction(this@ProfileActivity, isSyncDataDone = isUserProfileSync)
            }
        }
    }

    /**
     * Switches to the main dispatcher before calling the presenter, so alertBoxAction always runs
     * on the UI thread.
     */
    fun alertBox(){
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                presenter.alertBoxAction(this@ProfileActivity)
            }
        }
    }

    /**
     * The Firebase user is captured when initView runs, not at tap time, so the delete request
     * gets the user signed in when the screen opened.
     */
    private fun clickOnDelete() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        binding.deleteAccountView.setOnClickListener {
            // Deletion is refused up front without a network connection.
            if (NetworkUtils.isConnected(this)){
                CoroutineScope(Dispatchers.IO).launch {
                    presenter.deleteAccountAction(this@ProfileActivity, currentUser)
                }
            }else{
                Toast.makeText(this, getString(R.string.please_check_your_network_connection), Toast.LENGTH_SHORT).show()
            }

        }
    }


    /**
     * First refreshes device data: it broadcasts Constant.REFRESH_DATA when a device is connected
     * and otherwise starts the Sync service. It then re-authenticates by provider: Google through
     * the account picker, Facebook through the stored access token, and email through the
     * presenter.
     */
    fun reTryForDelete() {
        if (BleManager.getInstance().isConnected()) {
            val intent = Intent(Constant.REFRESH_DATA)
            sendBroadcast(intent)
        } else {
            val intent = Intent(this, Sync::class.java)
            startService(intent)
        }
        val currentUser = FirebaseAuth.getInstance().currentUser
        // Check the sign-in method used to sign in the user
        if (currentUser != null) {
            // The provider is taken from the second entry of providerData, while the email branch
            // below reads the address from the first entry.
            val providerId = currentUser.providerData[1].providerId
            when (providerId) {
                GoogleAuthProvider.PROVIDER_ID -> {
                    val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build()

                    val googleSignInClient = GoogleSignIn.getClient(this, signInOptions)
                    // Signing out of the Google client first means the sign-in intent asks the
                    // user to choose an account again instead of reusing the cached one.
                    googleSignInClient.signOut().addOnCompleteListener {
                        // After sign out, initiate sign in to get new credential
                        val signInIntent = googleSignInClient.signInIntent
                        Toast.makeText(this,getString(R.string.please_select_your_login_email_for_delete_account),Toast.LENGTH_SHORT).show()
                        selectGoogleResultLauncher.launch(signInIntent)
                    }
                }

                FacebookAuthProvider.PROVIDER_ID -> {
                    // Since it's Facebook authentication, retrieve the Facebook access token

                    // Get the current access token
                    val accessToken = AccessToken.getCurrentAccessToken()

                    // Without a current Facebook token, no re-authentication or deletion is
                    // attempted.
                    if (accessToken != null) {
                        val credential = FacebookAuthProvider.getCredential(accessToken.token)
                        reauthenticateAndDelete(currentUser, credential)
                    }
                }

                EmailAuthProvider.PROVIDER_ID -> {
                    // The progress dialog is hidden before handing the email address to the
                    // presenter on the main thread.
                    showProgressbar(false)
                    val email = currentUser.providerData[0].email.toString()
                    GlobalScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            presenter.reTryForDeleteEmailAction(this@ProfileActivity, email)
                        }
                    }
                }
                else -> {
                    showProgressbar(false)
                }
            }
        }
    }

    /**
     * Signs in with the email and password as a fresh login and deletes the current user only
     * after that succeeds. Every failure, cancel or exception path hides the progress dialog.
     */
    fun signInEmail(email: String, password: String) {
        showProgressbar(true)
        mAuth!!.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(this) { task ->
                if (!task.isSuccessful) {
                    Toast.makeText(
                        this,
                        getString(R.string.your_password_don_t_match),
                        Toast.LENGTH_SHORT
                    ).show()
                    showProgressbar(false)
                } else {
                    try {
                        // The !! throws if no user is signed in, and the surrounding catch turns
                        // that into a toast.
                        val user1 = mAuth!!.currentUser!!
                        user1.delete().addOnCompleteListener { task2: Task<Void> ->
                            if (task2.isSuccessful) {
                                showProgressbar(false)
                                navigateToSignInActivity()
                            } else {
                                showProgressbar(false)
                                Toast.makeText(this, task2.exception?.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }.addOnFailureListener { e ->
                            showProgressbar(false)
                            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT)
                                .show()
                        }

                    } catch (e: Exception) {
                        showProgressbar(false)
                        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }.addOnFailureListener {
                showProgressbar(false)
            }.addOnCanceledListener {
                showProgressbar(false)
            }
    }

    /**
     * Firebase can refuse to delete an account without a recent login, so the credential is
     * re-verified first. Deletion runs only inside the successful re-authentication callback, and
     * success navigates to sign-in.
     */
    private fun reauthenticateAndDelete(user: FirebaseUser, credential: AuthCredential) {
        showProgressbar(true)
        user.reauthenticate(credential)
            .addOnCompleteListener { task: Task<Void> ->
                if (task.isSuccessful) {
                    // Reauthentication successful, proceed with account deletion
                    user.delete().addOnCompleteListener { task1: Task<Void> ->
                        if (task1.isSuccessful) {
                            showProgressbar(false)
                            navigateToSignInActivity()
                        } else {
                            showProgressbar(false)
                            Toast.makeText(this, task1.exception?.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }.addOnFailureListener { e ->
                        showProgressbar(false)
                        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT)
                            .show()
                    }

                } else {
                    showProgressbar(false)
                    Toast.makeText(this, task.exception?.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }
    }

    /**
     * Uses the lateinit dialog, so calling this before initView throws.
     */
    fun showProgressbar(isShow: Boolean) {
        if (isShow) dialogProgress.show() else dialogProgress.dismiss()
    }


    /**
     * The isEditView extra set to true opens SetupAccountActivity for editing an existing profile.
     */
    private fun navigateToSetupAccountActivity() {
        val i = Intent(this, SetupAccountActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.putExtra("isEditView", true)
        startActivity(i)
    }

    /**
     * Disconnects the device, signs out and clears the uid, last date, email, completion flag and
     * profile before leaving. The new-task and clear-task flags empty the back stack, so Back
     * cannot return to this screen.
     */
    fun navigateToSignInActivity() {
        BleManager.getInstance().disconnectDevice()
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut()
        prefs.saveUid(null)
        prefs.setLastDate(null)
        prefs.saveEmail(null)
        prefs.profileCompleted(false)
        prefs.saveUserProfile(null)
        // The Room wipe runs asynchronously on IO, so it may still be running when SignInActivity
        // starts. The second sign-out happens on the main thread after it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            userDao.deleteAll()
            withContext(Dispatchers.Main) {
                FirebaseAuth.getInstance().signOut()
            }
        }
        val i = Intent(this, SignInActivity::class.java)
        i.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
        finish()
    }

    /**
     * Each call returns a new ProfilePresenter with no shared state.
     */
    override fun getNewPresenter(): ProfilePresenter {
        return ProfilePresenter()
    }
}
