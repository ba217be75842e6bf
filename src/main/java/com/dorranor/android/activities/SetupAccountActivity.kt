/*
 * Collects a user's profile (name, email, date of birth, gender, height and weight), checks it and
 * sends it through SetupAccountPresenter. The same screen serves first-time setup and, when the
 * "isEditView" extra is true, editing the stored profile. initView picks the mode, fills the
 * fields and wires the listeners. The continue button builds a ProfileData for the presenter,
 * which reports back through profileSuccess or error; both dismiss the progress dialog. On success
 * the sent data is saved to PreferenceDataHelper, then the screen either broadcasts
 * Constant.PROFILE and finishes, or clears the task and opens HomeActivity.
 */
package com.dorranor.android.activities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorranor.android.R
import com.dorranor.android.adapters.DropDownAdapter
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.databinding.ActivitySetupAccountBinding
import com.dorranor.android.models.profile.LocalProfileData
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.SetupAccountPresenter
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.DateUtils
import com.dorranor.android.utils.KeyboardUtils
import com.dorranor.android.utils.MaxHeightRecyclerView
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.view.SetupAccountView

import java.util.Calendar
import java.util.Locale

class SetupAccountActivity : BaseActivity<SetupAccountPresenter>(), SetupAccountView {
    private lateinit var binding: ActivitySetupAccountBinding
    private lateinit var dialogProgress: Dialog
    private lateinit var prefs: PreferenceDataHelper
    /**
     * Read once from the intent in initView. It decides the layout, whether connected devices are
     * carried into the upload, and where the screen goes after a successful save.
     */
    private var isEditProfileView = false

    /**
     * Both are created in setupGenderMenu, which initView calls before any click can arrive; the
     * gender click listener dereferences them with !!.
     */
    private var genderPopupWindow: PopupWindow? = null
    private var genderDropDownAdapter: DropDownAdapter? = null

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * activity reaches STARTED. A cancelled pick delivers a null uri, which is passed straight to
     * setImageURI.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            try {
                binding.ivImageProfile.setImageURI(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }     
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // only for api 23 and above
            val decorView = window.decorView
            // Assigning the flags replaces any other system UI flags, leaving only dark status-bar
            // icons, which need API 23.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Called after setContentView, so the binding is already inflated when the presenter
        // starts.
        presenter.onActivityCreated()
    }

    override fun initView() {
        dialogProgress = MyProcessDialog.processDialog(this)
        // getInstance returns a nullable value; the !! throws if it is null.
        prefs = PreferenceDataHelper.getInstance(this)!!
        isEditProfileView = intent.getBooleanExtra("isEditView", false)
        if (isEditProfileView) { // Edit Profile view
            setEditProfileView()
        } else {
            // Prefill the saved email, if there is one
            val email = prefs.email
            if (!email.isNullOrEmpty()) {
                binding.tfEmail.setText(email)
                binding.tfEmail.setIcon(R.drawable.ic_message_fill)
            }
            setNormalView()
        }

        hideKeyboardClickOnOutSide()
        setTextFieldListeners()
        setupGenderMenu()

        binding.ivImageProfile.setOnClickListener {
        }
        binding.btContinue.setOnClickListener {
            // All six fields must be non-empty after trimming; otherwise the "fill all details"
            // toast is shown and nothing is sent.
            if (binding.tfName.text.trim().toString().isNotEmpty() && binding.tfEmail.text.trim().toString().isNotEmpty() &&
                binding.textFieldDob.text.toString().trim().isNotEmpty() && binding.textFieldGender.text.toString().trim()
                    .isNotEmpty() && binding.tfHeight.text.trim().toString().isNotEmpty() && binding.tfWeight.text.trim()
                    .toString().isNotEmpty()){
                if (isValidEmail(binding.tfEmail.text.trim().toString())) {
                    showProgress(true)
                    val data = ProfileData()
                    data.setUuid(prefs.uid)
                    data.setDeviceId(Constant.USER_DEVICE_ID)
                    data.setName(binding.tfName.text.trim().toString())
                    data.setEmail(binding.tfEmail.text.trim().toString())
                    data.setDOB(binding.textFieldDob.text.toString())
                    // The gender is sent upper-cased, e.g. "Male" becomes "MALE";
                    // setEditProfileView reverses this with capitalizeFirstLetter.
                    data.setGender(binding.textFieldGender.text.toString().uppercase(Locale.getDefault()))
                    data.setHeight(binding.tfHeight.text.trim().toString())
                    data.setWeight(binding.tfWeight.text.trim().toString())
                    // Connected devices are only kept in edit mode, and the !! requires a saved
                    // profile to exist there.
                    if(isEditProfileView)
                        data.setConnectedDevices(prefs.userProfile!!.connectedDevices)
                    // The progress dialog stays up until the presenter calls profileSuccess or
                    // error.
                    presenter.uploadProfile(data)
                } else {
                    Toast.makeText(this, getString(R.string.please_enter_correct_email), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.please_fill_the_all_details), Toast.LENGTH_SHORT).show()
            }
        }

        binding.tfDob.setOnClickListener {
            val myCalendar = Calendar.getInstance()
            if (!binding.textFieldDob.getText().isNullOrEmpty()) {
                // The DOB text is read as day/month/year separated by "/": "07/03/1990" sets year
                // 1990, month index 2 (Calendar months start at 0) and day 7, so the picker opens
                // on that date.
                val data: MutableList<String> = binding.textFieldDob.getText().toString().split("/").toMutableList()
                myCalendar[data[2].toInt(), data[1].toInt() - 1] = data[0].toInt()
            }
            val year = myCalendar.get(Calendar.YEAR)
            val month = myCalendar.get(Calendar.MONTH)
            val day = myCalendar.get(Calendar.DAY_OF_MONTH)
            val dpd = DatePickerDialog(
                this,
                { view, year, monthOfYear, dayOfMonth ->
                    val date = ((if (monthOfYear + 1 < 10) "0" else "") + (monthOfYear + 1) + '-'
                            + (if (dayOfMonth < 10) "0" else "") + dayOfMonth + '-' + year)
                    binding.textFieldDob.setText(DateUtils.changeDateFormatForProfile(date))
                    binding.icIconDob.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dob_fill))
                },
                year,
                month,
                day
            )
            // Capping the picker at the current time blocks future birth dates.
            dpd.datePicker.maxDate = System.currentTimeMillis()
            dpd.show()
            // The dialog buttons exist only after show(), so the colouring must come after it.
            val btnNegative = dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE)
            btnNegative.setTextColor(ContextCompat.getColor(this, R.color.sky_blue_FF569FD3))
            val btnPositive = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE)
            btnPositive.setTextColor(ContextCompat.getColor(this, R.color.sky_blue_FF569FD3))
        }
        binding.tfGender.setOnClickListener {
            // Syncs the adapter's selected option with the current text before the list is shown.
            genderDropDownAdapter!!.setSelectedString(binding.textFieldGender.text.toString())
            if (!genderPopupWindow!!.isShowing) {
                hideKeyboard()
                // The width is set on every open because the field's width is only known after
                // layout.
                genderPopupWindow!!.width = binding.tfGender.width
                genderPopupWindow!!.showAsDropDown(binding.tfGender, 0, 0)
            } else {
                genderPopupWindow!!.dismiss()
            }
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGenderMenu() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        val popupView = inflater.inflate(R.layout.custom_drop_down_layout, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        // The popup is focusable, so touches outside it and the back key dismiss it.
        genderPopupWindow = PopupWindow(popupView, width, height, true)
        genderPopupWindow!!.elevation = 20f
        genderPopupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        val rvOptionsList: MaxHeightRecyclerView = popupView.findViewById(R.id.rvOptionsList)!!
        val options: ArrayList<String> = ArrayList()
        // The menu offers exactly two options, male and female, taken from string resources.
        options.add(getString(R.string.male))
        options.add(getString(R.string.female))
        rvOptionsList.setLayoutManager(
            LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false,
            )
        )
        // Picking an option writes it into the gender field, switches the icon to the filled
        // version and closes the popup.
        genderDropDownAdapter = DropDownAdapter(
            options,
            binding.textFieldGender.text.toString()
        ){ str ->
            binding.textFieldGender.setText(str)
            binding.icIconGender.setImageDrawable(
                ContextCompat.getDrawable(this@SetupAccountActivity, R.drawable.image_gender_fill)
            )
            genderPopupWindow!!.dismiss()
        }
        rvOptionsList.adapter = genderDropDownAdapter
        // Limit the list to the height of four rows once laid out
        rvOptionsList.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // The cap is four times the first row's height, e.g. 48 px rows give 192
                        // px. If no row is laid out yet, getChildAt(0) is null, the exception is
                        // swallowed and the listener stays for the next layout pass.
                        val maxHeight = rvOptionsList.getChildAt(0).height * 4
                        rvOptionsList.maxHeight = maxHeight
                        rvOptionsList.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                    } catch (e: Exception) {
                    }
                }
            }
        )
        // Touches delivered to the popup's root view close the popup and are consumed.
        popupView.setOnTouchListener { v, event ->
            genderPopupWindow!!.dismiss()
            true
        }
    }


    private fun setNormalView() {
        // Only setup mode uses this back icon; edit mode hides it and wires icBackAppbar instead.
        binding.icBack.setOnClickListener { finish() }
    }

    override fun getNewPresenter(): SetupAccountPresenter {
        // The !! throws if no Retrofit instance is returned.
        val apiService: ApiService = RemoteServiceHelper.getRetrofitInstance(this@SetupAccountActivity)!!.create(
            ApiService::class.java
        )
        return SetupAccountPresenter(apiService)
    }

    /**
     * The stored profile is copied from the request that was sent, not from a server reply.
     */
    override fun profileSuccess(request: ProfileData) {
        showProgress(false)
        val localProfileData = LocalProfileData()
        localProfileData.setUuid(request.getUuid())
        localProfileData.setDeviceId(request.getDeviceId())
        localProfileData.setName(request.getName())
        localProfileData.setEmail(request.getEmail())
        localProfileData.setDOB(request.getDOB())
        localProfileData.setGender(request.getGender())
        localProfileData.setHeight(request.getHeight())
        localProfileData.setWeight(request.getWeight())
        localProfileData.setConnectedDevices(request.connectedDevices)
        // The local copy is marked as synced because it matches what was just uploaded.
        localProfileData.setSync(true)
        prefs.saveUserProfile(localProfileData)
        prefs.profileCompleted(true)
        if(isEditProfileView){
            // Edit mode notifies receivers of Constant.PROFILE and returns to the previous screen
            // instead of restarting Home.
            sendBroadcast(Intent(Constant.PROFILE))
            finish()
        } else {
            navigateToHomeActivity()
        }
    }

    override fun error(message: String?) {
        // An empty or null message shows no toast but still closes the progress dialog.
        if (!message.isNullOrEmpty())
            Toast.makeText(this@SetupAccountActivity, message, Toast.LENGTH_SHORT).show()
        showProgress(false)
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) dialogProgress.show()
        else dialogProgress.dismiss()
    }

    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun setEditProfileView() {
        enableEdgeToEdge()
        binding.appBar.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.icBack.visibility = View.GONE
        binding.btContinue.text = getString(R.string.save)
        val layoutParams = binding.scrollView.layoutParams as RelativeLayout.LayoutParams
        // Places the scroll view under the app bar, which is made visible only in this mode.
        layoutParams.addRule(RelativeLayout.BELOW, binding.appBar.id)
        val params = binding.btContinue.layoutParams as RelativeLayout.LayoutParams
        // The bottom margin is in raw pixels, not dp.
        params.bottomMargin = 100

        binding.icBackAppbar.setOnClickListener { finish() }

        // Edit mode requires a saved profile whose name, email, DOB, height and weight are
        // non-null; each !! throws otherwise.
        val userProfile = prefs.userProfile!!
        binding.tfName.setText(userProfile.name!!)
        binding.tfName.setIcon(R.drawable.ic_user_fill)
        binding.tfEmail.setText(userProfile.email!!)
        binding.tfEmail.setIcon(R.drawable.ic_message_fill)
        binding.textFieldDob.setText(userProfile.DOB!!)
        binding.icIconDob.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dob_fill))
        // Turns the stored upper-case gender back into display form, e.g. "FEMALE" becomes
        // "Female".
        binding.textFieldGender.setText(capitalizeFirstLetter(userProfile.gender.toString()))
        binding.icIconGender.setImageDrawable(
            ContextCompat.getDrawable(
                this@SetupAccountActivity,
                R.drawable.image_gender_fill
            )
        )
        binding.tfHeight.setText(userProfile.height!!)
        binding.tfHeight.setIcon(R.drawable.image_height_fill)
        binding.tfWeight.setText(userProfile.weight!!)
        binding.tfWeight.setIcon(R.drawable.image_weight_fill)
    }

    private fun navigateToHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        // Clearing the task leaves HomeActivity as the only screen, so back does not return to
        // setup.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun capitalizeFirstLetter(input: String): String {
        var input = input
        // Lower-cases the whole string with Locale.ROOT, then title-cases the first character; an
        // empty string is returned unchanged.
        input = input.lowercase(Locale.ROOT)
        if (input.length > 0) {
            val ch = input[0]
            val firstChar = if (Character.isLowerCase(ch)) ch.titlecase() else ch.toString()
            input = firstChar + input.substring(1)
        }
        return input
    }
    private fun hideKeyboardClickOnOutSide() {
        // Both listeners return false, so touches still reach normal view handling after the
        // keyboard is hidden.
        binding.rlRoot.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) KeyboardUtils.hideKeyboard(this@SetupAccountActivity)
            false
        }
        binding.main.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) KeyboardUtils.hideKeyboard(this@SetupAccountActivity)
            false
        }
    }

    private fun setTextFieldListeners() {
        // Each field shows a filled icon while it has text and the outline icon once it is empty.
        binding.tfName.setAfterTextChangedListener {
            if (it.isNotEmpty()) binding.tfName.setIcon(R.drawable.ic_user_fill)
            else binding.tfName.setIcon(R.drawable.ic_user)
        }

        binding.tfEmail.setAfterTextChangedListener {
            if (it.isNotEmpty()) binding.tfEmail.setIcon(R.drawable.ic_message_fill)
            else binding.tfEmail.setIcon(R.drawable.ic_message)
        }

        binding.tfHeight.setAfterTextChangedListenerHeightWeight {
            if (it.isNotEmpty()) binding.tfHeight.setIcon(R.drawable.image_height_fill)
            else binding.tfHeight.setIcon(R.drawable.image_height)
        }

        binding.tfWeight.setAfterTextChangedListenerHeightWeight {
            if (it.isNotEmpty()) binding.tfWeight.setIcon(R.drawable.image_weight_fill)
            else binding.tfWeight.setIcon(R.drawable.image_weight)
        }
    }
}
