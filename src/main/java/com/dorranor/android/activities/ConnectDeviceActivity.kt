/*
 * Lets the user scan for nearby Bluetooth LE devices, connect to one, store it at the head of the
 * saved profile's device list, and then read and set the device's automatic SpO2, heart-rate and
 * temperature intervals. Tapping btScan builds the list adapter, checks permissions and starts a
 * 20-second scan; mLeScanCallback feeds each sighting both to the adapter and to
 * extendedBluetoothDevices. connectedDevice, the ConnectingDeviceInterface callback, subscribes to
 * BleData events on RxBus, asks BleManager to connect, and starts an 8-second timeout and a
 * Bluetooth on/off receiver. Once the connect event arrives, the profile is saved and uploaded,
 * and the "16" replies in dataCallback walk runningType from SpO2 to HR to TEMP before the timer
 * dialog is shown. isConnected, address, runningType and subscription are the state these steps
 * share.
 */
package com.dorranor.android.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zallelin.blesdk2208a.Util.BleSDK
import com.zallelin.blesdk2208a.model.AutoMode
import com.zallelin.blesdk2208a.model.ExtendedBluetoothDevice
import com.dorranor.android.R
import com.dorranor.android.adapters.ConnectingDeviceAdapter
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.ble.BleManager
import com.dorranor.android.databinding.ActivityConnectDeviceBinding
import com.dorranor.android.interfaces.ConnectingDeviceInterface
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.models.profile.ProfileData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.ConnectDevicePresenter
import com.dorranor.android.utils.BleData
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.utils.PermissionUtils
import com.dorranor.android.utils.ResolveData
import com.dorranor.android.utils.RxBus
import com.dorranor.android.view.ConnectDeviceView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen for finding and pairing a wearable; it also acts as the ConnectingDeviceInterface that
 * the device list reports back to.
 */
class ConnectDeviceActivity : BaseActivity<ConnectDevicePresenter>(), ConnectDeviceView,
    ConnectingDeviceInterface {

    private lateinit var binding: ActivityConnectDeviceBinding

    /**
     * Taken from the system BluetoothManager in initView; every scan and bonded-device read goes
     * through it with !!, so initView must run first.
     */
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * True only while a scan started by setScanning(true) is running; setScanning(false) and
     * connectedDevice read it to decide whether there is a scan to stop.
     */
    private var mScanning: Boolean = false
    private var mHandler: Handler? = null

    /**
     * The RxBus BleData subscription of the current connection attempt; it is replaced on each new
     * attempt and disposed on timeout and in onDestroy.
     */
    private var subscription: Disposable? = null
    private lateinit var prefs: PreferenceDataHelper
    lateinit var dialog: Dialog
    lateinit var dialogProgress: Dialog

    /**
     * Request code passed to checkSelfPermission; requestPermission uses 12345 instead.
     */
    private val PERMISSION_REQUEST_ID = 7
    /**
     * Always exactly four entries on API 23 and up, which permissionCheck indexes 0 to 3; below
     * API 23 the array is empty, but permissionCheck never indexes it there.
     */
    private val ALL_REQUESTED_PERMISSIONS =
        if (Build.VERSION.SDK_INT in 23..30) arrayOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN
        )
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.BLUETOOTH_SCAN
        )
        else arrayOf()

    /**
     * Built anew on each scan tap by setDeviceAdapter; the scan coroutine and the callback read
     * it, so scanning must never start before a tap has created it.
     */
    lateinit var connectingDeviceAdapter: ConnectingDeviceAdapter

    /**
     * Sightings with RSSI strictly above this value reach the visible list, e.g. -85 is shown and
     * -100 is not.
     */
    var filterRssi: Int = -100
    /**
     * Every device seen in this scan session, shown or not, keyed by matches; it is emptied in
     * onPause.
     */
    private val extendedBluetoothDevices: MutableList<ExtendedBluetoothDevice> =
        java.util.ArrayList<ExtendedBluetoothDevice>()

    /**
     * Set on the connect event and cleared on disconnect or timeout; while true, btScan closes the
     * screen instead of scanning.
     */
    private var isConnected: Boolean = false

    /**
     * Interval inputs of the timer dialog, looked up in setUpDialog and filled from the device's
     * replies in dataCallback.
     */
    var etSpO2: EditText? = null;
    var etHR: EditText? = null;
    var etTemp: EditText? = null;
    /**
     * MAC of the device being connected; the Bluetooth receiver reconnects to it when the adapter
     * turns back on, and an empty value means no reconnect.
     */
    private var address: String = "";
    /**
     * Which interval the next "16" reply answers: Constant.SPO2, then Constant.HR, then any other
     * value for temperature, and "" once the sequence ends.
     */
    var runningType: String = "";

    /**
     * Inflates the view binding before handing control to the presenter, so binding is ready for
     * any view setup the presenter triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityConnectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter.onActivityCreated()
    }

    /**
     * Builds the presenter from a Retrofit ApiService and the shared preference helper; both
     * lookups are forced non-null.
     */
    override fun getNewPresenter(): ConnectDevicePresenter {
        val api = RemoteServiceHelper.getRetrofitInstance(this)!!
            .create(ApiService::class.java)
        return ConnectDevicePresenter(api, PreferenceDataHelper.getInstance(this)!!)
    }


    /**
     * Sets up the progress dialog, preferences, Bluetooth adapter, back button and timer dialog,
     * then wires btScan.
     */
    @SuppressLint("ServiceCast")
    override fun initView() {
        dialogProgress = MyProcessDialog.processDialog(this)
        prefs = PreferenceDataHelper.getInstance(this)!!
        val mBluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager

        mBluetoothAdapter = mBluetoothManager.adapter
        setClickListenersOnBack()
        setUpDialog()
        // When not connected, the ripple and list are shown and a fresh adapter is built before
        // permissionCheck may start a scan.
        binding.btScan.setOnClickListener {
            if (!isConnected) {
                binding.rippleEffect.startRippleAnimation()
                binding.tvFindAvailableDevices.visibility = View.GONE
                binding.rvDevicesView.visibility = View.VISIBLE
                setDeviceAdapter()
                permissionCheck()
            } else {
                finish()
            }
        }

    }

    /**
     * Starts a scan only when the four permissions are granted (or on versions before API 23);
     * otherwise asks for them unless the user has refused before.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun permissionCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The && chain stops at the first missing permission, and that checkSelfPermission
            // call has already requested the full set.
            if (checkSelfPermission(ALL_REQUESTED_PERMISSIONS[0], PERMISSION_REQUEST_ID)
                && checkSelfPermission(ALL_REQUESTED_PERMISSIONS[1], PERMISSION_REQUEST_ID)
                && checkSelfPermission(ALL_REQUESTED_PERMISSIONS[2], PERMISSION_REQUEST_ID)
                && checkSelfPermission(ALL_REQUESTED_PERMISSIONS[3], PERMISSION_REQUEST_ID)
            ) {
                val pairedDevices = mBluetoothAdapter!!.bondedDevices
                var list = ArrayList<ExtendedBluetoothDevice>()
                for (device in pairedDevices) {
                    list.add(ExtendedBluetoothDevice(device))
                }

                invalidateOptionsMenu()
                // invalidateOptionsMenu runs before the scan starts, so the options menu is
                // rebuilt from the current state.
                setScanning(true)
            } else {
                if (!prefs.isPermissionDenied) requestPermission()
            }
        } else {
            val pairedDevices = mBluetoothAdapter!!.bondedDevices
            var list = ArrayList<ExtendedBluetoothDevice>()
            for (device in pairedDevices) {
                list.add(ExtendedBluetoothDevice(device))
            }
            invalidateOptionsMenu()
            setScanning(true)
        }
    }


    /**
     * With true, launches a coroutine that scans for 20 s and then resets the UI; with false,
     * stops a running scan at once. Returns true only when asked to stop while nothing is
     * scanning, and false in every other case.
     */
    @SuppressLint("MissingPermission")
    private fun setScanning(enable: Boolean): Boolean {
        if (enable) {
            // The coroutine is tied to lifecycleScope, so it is cancelled with the activity and
            // the code after the delay is then skipped.
            lifecycleScope.launch {
                // Scan for 20 seconds, then stop
                mBluetoothAdapter!!.startLeScan(mLeScanCallback)

                mScanning = true
                delay(20000)

                mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
                mScanning = false
                invalidateOptionsMenu()
                // An empty list after the scan shows the "find available devices" message again in
                // place of the list.
                if (connectingDeviceAdapter.itemCount == 0) {
                    binding.rippleEffect.stopRippleAnimation()
                    binding.tvFindAvailableDevices.visibility = View.VISIBLE
                    binding.rvDevicesView.visibility = View.GONE
                } else {
                    binding.rippleEffect.stopRippleAnimation()
                }


            }

        } else {
            // Nothing to stop, so the ripple and the scan flag stay as they are.
            if (!mScanning) {
                return true
            }
            mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
            mScanning = false
            binding.rippleEffect.stopRippleAnimation()

        }


        return false
    }

    /**
     * Keeps extendedBluetoothDevices free of duplicates: a device already seen only has its RSSI
     * updated, and a null device is ignored.
     */
    fun addDevice(device: BluetoothDevice?, name: String?, rssi: Int) {
        if (device != null) {
            var deviceFound = findDevice(device)

            if (deviceFound == null) {

                extendedBluetoothDevices.add(ExtendedBluetoothDevice(device, name, rssi))

            } else {

                deviceFound.rssi = rssi

            }
        }
    }

    /**
     * Runs for each LE advertisement; the work is posted through lifecycleScope and does not stop
     * the scan.
     */
    private val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->

        lifecycleScope.launch {
            var deviceName = device.name
            // Devices with no cached name take the name decoded from the advertisement's
            // scanRecord.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName =
                    ResolveData.decodeDeviceName(scanRecord)
            }
            // Only the visible list is filtered by filterRssi; addDevice below records every
            // sighting.
            if (rssi > filterRssi) {
                connectingDeviceAdapter.addDevice(device, deviceName, rssi)
            }


            addDevice(device, deviceName, rssi)
        }
    }

    /**
     * Linear search by matches over the session's devices; returns null when none matches.
     */
    private fun findDevice(device: BluetoothDevice): ExtendedBluetoothDevice? {
        for (d in extendedBluetoothDevices) {
            if (d.matches(device)) {
                return d
            }
        }

        return null
    }


    /**
     * Hands the decision to PermissionUtils: a first-time ask requests all permissions, while an
     * earlier refusal or a disabled permission sets the stored denied flag that stops later
     * automatic requests.
     */
    private fun requestPermission() {
        PermissionUtils.checkPermission(
            this,
            ALL_REQUESTED_PERMISSIONS,
            object : PermissionUtils.PermissionAskListener {
                // The denied flag is set before asking again, so this request is the last one made
                // without the user starting it.
                override fun onPermissionPreviouslyDenied() {
                    prefs.permissionDenied(true)
                    requestPermissions(ALL_REQUESTED_PERMISSIONS, 12345)
                }

                override fun onPermissionDisabled() {
                    prefs.permissionDenied(true)
                }

                override fun onPermissionGranted() {

                }

                // First-time case: asks for the whole set with request code 12345.
                override fun onNeedPermission() {
                    requestPermissions(ALL_REQUESTED_PERMISSIONS, 12345)
                }
            }
        )
    }

    /**********************************
     * method-checkSelfPermission
     * returns true if the permission is granted, otherwise requests
     * all permissions unless the user has denied them before
     *
     * **************************************/
    private fun checkSelfPermission(permission: String, requestCode: Int): Boolean {
        // Returns true only for a granted permission; a missing one leads to a request for the
        // whole set unless the denied flag is set, and the result is still false.
        if (ContextCompat.checkSelfPermission(
                this@ConnectDeviceActivity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!prefs.isPermissionDenied)
                ActivityCompat.requestPermissions(
                    this,
                    ALL_REQUESTED_PERMISSIONS,
                    requestCode
                )

            return false
        }
        return true
    }

    /**
     * Stops any running scan and forgets the session's sightings when the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        setScanning(false)
        extendedBluetoothDevices.clear()
    }

    private fun setClickListenersOnBack() {
        binding.icBack.setOnClickListener {
            finish()
        }
    }

    /**
     * A fresh adapter per scan tap, so the list starts empty every time.
     */
    private fun setDeviceAdapter() {
        connectingDeviceAdapter = ConnectingDeviceAdapter(this)
        binding.rvDevicesView.layoutManager = LinearLayoutManager(this)
        binding.rvDevicesView.adapter = connectingDeviceAdapter
        connectingDeviceAdapter.clear()
    }

    /**
     * Stops scanning, drops a missing or empty address, replaces any earlier RxBus subscription
     * and link, and then starts the connection with its timeout and state receiver.
     */
    override fun connectedDevice(device: ExtendedBluetoothDevice) {

        // Stops the LE scan even when mScanning is false; setScanning(false) then also stops the
        // ripple when a scan was flagged.
        mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
        if (mScanning) {
            setScanning(false)
        }
        if (device.device.address == null) {
            return
        }


        if (TextUtils.isEmpty(device.device.address)) {
            return
        }

        // Saved before connecting so the Bluetooth receiver can reconnect to it.
        address = device.device.address
        if (BleManager.getInstance() == null) {
            return
        }
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        // Any earlier link is dropped before the new subscription and connect, so old events
        // cannot be read as this device's.
        BleManager.getInstance().disconnectDevice()

        // Bus events are received on an IO thread and handled on the main thread, where the views
        // below are changed.
        subscription = RxBus.getInstance().toObservable(
            BleData::class.java
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { data: BleData? ->
                if (data != null) {
                    val action = data.action
                    // This action is taken as "connected": after setTime the UI switches to the
                    // success view and the device is saved to the profile.
                    if (action == "com.jstylelife.ble.service.onDescriptorWrite") {
                        setTime()
                        Toast.makeText(this, getString(R.string.connected), Toast.LENGTH_SHORT).show()
                        binding.rvDevicesView.visibility = View.GONE
                        binding.connectSuccessfulView.visibility = View.VISIBLE
                        binding.connectingView.visibility = View.GONE
                        binding.btScan.text = getString(R.string.done)
                        // Keeps the profile's device list most-recent-first without duplicates:
                        // with [A, B, C] saved and B connecting, B is removed and re-added at 0,
                        // giving [B, A, C].
                        val profile = prefs.userProfile
                        var devices = profile!!.connectedDevices
                        if (devices != null && devices.isNotEmpty()) {
                            var flag = true
                            var index = 0
                            for (savedDevice in devices) {

                                if (savedDevice.getMACId() == device.device.address) {
                                    // Removing while iterating is only safe because the loop
                                    // breaks right after the change.
                                    devices.removeAt(index)
                                    val connectedDevices = ConnectedDevices()
                                    connectedDevices.setMACId(device.device.address)
                                    connectedDevices.setName(device.device.name)
                                    connectedDevices.setUUID(Gson().toJson(device.device.uuids))
                                    devices.add(0, connectedDevices)
                                    val p = prefs.userProfile
                                    p!!.setConnectedDevices(devices)
                                    p.setSync(false)
                                    prefs.saveUserProfile(p)
                                    callAPI()
                                    flag = false
                                    break
                                }
                                index++
                            }
                            // No saved entry had this MAC, so the device is inserted at the front
                            // of the existing list.
                            if (flag) {
                                val connectedDevices = ConnectedDevices()
                                connectedDevices.setMACId(device.device.address)
                                connectedDevices.setName(device.device.name)
                                connectedDevices.setUUID(Gson().toJson(device.device.uuids))
                                devices.add(0, connectedDevices)
                                val p = prefs.userProfile
                                p!!.setConnectedDevices(devices)
                                p.setSync(false)
                                prefs.saveUserProfile(p)
                                callAPI()

                            }

                        } else {
                            // No saved list yet, so a new one is made holding only this device.
                            val connectedDevices = ConnectedDevices()
                            connectedDevices.setMACId(device.device.address)
                            connectedDevices.setName(device.device.name)
                            connectedDevices.setUUID(Gson().toJson(device.device.uuids))
                            val devices = ArrayList<ConnectedDevices>()
                            devices.add(connectedDevices)
                            val p = prefs.userProfile
                            p!!.setConnectedDevices(devices)
                            p.setSync(false)
                            prefs.saveUserProfile(p)
                            callAPI()
                        }
                        // Other screens listening for REFRESH_DATA are asked to reload once the
                        // profile has changed.
                        sendBroadcast(Intent(Constant.REFRESH_DATA))

                        isConnected = true
                        // Starts the interval read chain with SpO2; dataCallback's "16" replies
                        // carry it on to HR and temperature.
                        if (this::dialog.isInitialized) {
                            runningType = Constant.SPO2
                            sendValue(BleSDK.GetAutomatic(AutoMode.AutoSpo2))
                        }


                    } else if (action == "com.jstylelife.ble.service.ACTION_GATT_DISCONNECTED") {
                        // On disconnect the screen returns to its connecting state and btScan
                        // scans again.
                        Toast.makeText(this, getString(R.string.disconnected), Toast.LENGTH_SHORT).show()
                        binding.rvDevicesView.visibility = View.GONE
                        binding.rippleEffect.stopRippleAnimation()
                        binding.connectSuccessfulView.visibility = View.GONE
                        binding.connectingView.visibility = View.VISIBLE
                        binding.btScan.text = getString(R.string.scan)
                        isConnected = false
                    }
                }
                // Runs for every bus event, including those with other actions.
                dialogProgress.dismiss()
            }
        // The connect call comes after the subscription so that the first connection events are
        // not missed.
        BleManager.getInstance().connectDevice(device.device.address)
        dialogProgress.show()
        callHandler()
        registerReceiver()

    }

    /**
     * Builds the hidden timer dialog once; it is shown from dataCallback after the three intervals
     * have been read.
     */
    private fun setUpDialog() {
        dialog = Dialog(this, R.style.RoundedCornersDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.set_timer_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // 99% of the screen width, e.g. 1080 px gives 1069.
        val width = (resources.displayMetrics.widthPixels * 0.99).toInt()
        dialog.window!!.setLayout(
            width,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        etSpO2 = dialog.findViewById(R.id.etSpO2)
        etHR = dialog.findViewById(R.id.etHR)
        etTemp = dialog.findViewById(R.id.etTemp)
        dialog.findViewById<AppCompatButton>(R.id.btnSet)?.setOnClickListener {
            // The three fields are checked for emptiness first; text that is not a valid Int (for
            // example too many digits) is out of range, so parseInt below only runs on valid text.
            if (!etSpO2?.text.isNullOrEmpty() && !etHR?.text.isNullOrEmpty() && !etTemp?.text.isNullOrEmpty()) {
                // All three intervals must lie between 5 and 60
                var allow = false
                // allow becomes true only if SpO2 is in range and then false if HR or temperature
                // is not; e.g. 10, 4, 30 shows the range warning.
                if (etSpO2?.text.toString().toIntOrNull() in 5..60) {
                    allow = true
                }
                if (etHR?.text.toString().toIntOrNull() !in 5..60) {
                    allow = false
                }
                if (etTemp?.text.toString().toIntOrNull() !in 5..60) {
                    allow = false
                }
                if (allow) {
                    // Values go to the device only while BleManager reports a connection;
                    // otherwise the dialog stays open.
                    if (BleManager.getInstance().isConnected) {
                        sendValue(
                            BleSDK.SetAutomatic(
                                true,
                                Integer.parseInt(etSpO2?.text.toString()),
                                AutoMode.AutoSpo2
                            )
                        )
                        sendValue(
                            BleSDK.SetAutomatic(
                                true,
                                Integer.parseInt(etHR?.text.toString()),
                                AutoMode.AutoHeartRate
                            )
                        )
                        sendValue(
                            BleSDK.SetAutomatic(
                                true,
                                Integer.parseInt(etTemp?.text.toString()),
                                AutoMode.AutoTemp
                            )
                        )
                        dialog.dismiss()
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.please_connect_the_device),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.please_enter_number_between_5_to_60_only),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(this, getString(R.string.please_fill_the_all_details), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        dialog.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Clears the field whenever its text is not a whole number from 5 to 60, e.g. "61" or "4" are
     * wiped and "45" stays.
     */
    private fun setAfterTextChangedListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            private var isUpdating = false // Flag to prevent recursive calls


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here for this specific case
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed here for this specific case
            }

            override fun afterTextChanged(s: Editable?) {
                // setText inside afterTextChanged calls this watcher again; the flag makes that
                // inner call return at once.
                if (isUpdating) return

                s?.let {
                    val input = it.toString()
                    // Regex to match numbers only between 5 and 60
                    val regex = "^(5|[6-9]|[1-5][0-9]|60)$"

                    // Single digits are 5 to 9, two-digit values 10 to 59 or 60, so leading zeros
                    // such as "05" fail.
                    if (!input.matches(regex.toRegex())) {
                        // Clear input if it doesn't match the criteria
                        isUpdating = true
                        editText.setText("")
                        isUpdating = false
                    } else {
                        // Move the cursor to the end of the text
                        editText.setSelection(editText.text!!.length)
                    }
                }
            }
        })
    }


    /*
    *
    * Call API
    * */
    private fun callAPI() {
        // Copies the stored profile, with its updated device list, into a ProfileData and has the
        // presenter upload it.
        val profile = prefs.userProfile!!
        val profileData = ProfileData()
        profileData.setUuid(profile.uuid)
        profileData.setDeviceId(profile.deviceId)
        profileData.setName(profile.name)
        profileData.setEmail(profile.email)
        profileData.setDOB(profile.getDOB())
        profileData.setGender(profile.gender)
        profileData.setHeight(profile.height)
        profileData.setWeight(profile.weight)
        profileData.setConnectedDevices(profile.connectedDevices)
        presenter.uploadProfile(profileData)
    }

    /**
     * Runs once per connection attempt: after 8 s the progress dialog closes, and if there is
     * still no link the attempt is dropped.
     */
    private fun callHandler() {

        lifecycleScope.launch {
            // Give the device 8 seconds to connect, otherwise scan again
            delay(8000)
            dialogProgress.dismiss()
            if (!BleManager.getInstance().isConnected) {
                Toast.makeText(this@ConnectDeviceActivity, getString(R.string.not_connected), Toast.LENGTH_SHORT).show()
                unsubscribe()
                // Clearing address stops the Bluetooth receiver from reconnecting to the failed
                // device.
                address = ""
                isConnected = false
                setScanning(true)
            }
        }

    }


    /*
     * Register Receiver
     * */
    private fun registerReceiver() {
        // Registered on each connection attempt to follow the adapter turning off and on.
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(
            listenerReceiver,
            filter
        )
    }

    /*
    *
    * Listener receiver
    * */
    private val listenerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // On Bluetooth off, drops the link and closes the progress dialog; on Bluetooth on,
        // reconnects to the saved address if there is one.
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && Objects.requireNonNull(intent.action) == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        BleManager.getInstance().disconnectDevice()
                        lifecycleScope.launch {
                            dialogProgress.dismiss()
                        }
                    }

                    BluetoothAdapter.STATE_ON -> {
                        // An empty address means no attempt is pending, so nothing is reconnected.
                        if (TextUtils.isEmpty(address)) return
                        BleManager.getInstance().connectDevice(address)
                        lifecycleScope.launch {
                            dialogProgress.show()

                        }
                    }
                }
            }
        }
    }


    /**
     * Handles device replies by the data type that getDataType reads from the map; "9" shows the
     * raw map and "17" does nothing.
     */
    override fun dataCallback(maps: Map<String, Any>) {
        super.dataCallback(maps)
        try {
            val dataType = getDataType(maps)

            when (dataType) {
                "9" -> {
                    Toast.makeText(this, maps.toString(), Toast.LENGTH_SHORT).show()
                }

                "16" -> {
                    // Each "16" reply carries the interval for whichever mode runningType names,
                    // and every branch then asks for the next mode.
                    val hashMap = getData(maps)
                    lifecycleScope.launch {
                        // intervalTime holds the interval of the mode being read, not only SpO2.
                        val spO2 = hashMap["intervalTime"]
                        if (runningType == Constant.SPO2) {
                            if (spO2 != null) {
                                if (etSpO2 != null) {
                                    etSpO2?.post {
                                        etSpO2?.setText(Integer.parseInt(spO2).toString())
                                        // A reply outside 5 to 60 is replaced by 5 on the device
                                        // and in the field, e.g. "75" is shown and then reset to
                                        // "5".
                                        if (etSpO2?.text.isNullOrEmpty() || Integer.parseInt(
                                                etSpO2?.text.toString()
                                            ) > 60 || Integer.parseInt(etSpO2?.text.toString()) < 5
                                        ) {
                                            sendValue(
                                                BleSDK.SetAutomatic(
                                                    true,
                                                    5,
                                                    AutoMode.AutoSpo2
                                                )
                                            )
                                            etSpO2?.post { etSpO2?.setText("5") }
                                        }
                                    }
                                }

                            } else {
                                // No interval in the reply, so 5 is set on the device and shown.
                                sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoSpo2))
                                etSpO2?.post { etSpO2?.setText("5") }
                            }
                            // Moves the chain on: the next "16" reply is read as the heart-rate
                            // interval.
                            runningType = Constant.HR
                            sendValue(BleSDK.GetAutomatic(AutoMode.AutoHeartRate))
                        } else if (runningType == Constant.HR) {
                            if (spO2 != null) {
                                if (etHR != null) {
                                    etHR?.post {
                                        etHR?.setText(Integer.parseInt(spO2).toString())
                                        if (etHR?.text.isNullOrEmpty() || Integer.parseInt(
                                                etHR?.text.toString()
                                            ) > 60 || Integer.parseInt(etHR?.text.toString()) < 5
                                        ) {
                                            sendValue(
                                                BleSDK.SetAutomatic(
                                                    true,
                                                    5,
                                                    AutoMode.AutoHeartRate
                                                )
                                            )
                                            etHR?.post { etHR?.setText("5") }
                                        }
                                    }
                                }

                            } else {
                                sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoHeartRate))
                                etHR?.post { etHR?.setText("5") }
                            }
                            // The next "16" reply is read as the temperature interval.
                            runningType = Constant.TEMP
                            sendValue(BleSDK.GetAutomatic(AutoMode.AutoTemp))
                        } else {
                            if (spO2 != null) {
                                if (etTemp != null) {
                                    etTemp?.post {
                                        etTemp?.setText(Integer.parseInt(spO2).toString())
                                        if (etTemp?.text.isNullOrEmpty() || Integer.parseInt(
                                                etTemp?.text.toString()
                                            ) > 60 || Integer.parseInt(etTemp?.text.toString()) < 5
                                        ) {
                                            sendValue(
                                                BleSDK.SetAutomatic(
                                                    true,
                                                    5,
                                                    AutoMode.AutoTemp
                                                )
                                            )
                                            etTemp?.post { etTemp?.setText("5") }
                                        }
                                    }
                                }

                            } else {
                                sendValue(BleSDK.SetAutomatic(true, 5, AutoMode.AutoTemp))
                                if (etTemp != null) {
                                    etTemp?.post { etTemp?.setText("5") }
                                }
                            }
                            // Temperature is the last step: the dialog opens with all three values
                            // and runningType is reset so later replies change nothing.
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            dialog.show()
                            runningType = ""
                        }
                    }
                }

                "17" -> {

                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * super.onDestroy runs first; the cleanup after it does not use the views.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The RxBus subscription and the Bluetooth state receiver (registered only once a connect
        // was tried) are released here. The SDK link is not touched.
        unsubscribe()
        // runCatching covers the case where no connection was attempted, so the receiver was never
        // registered.
        runCatching { unregisterReceiver(listenerReceiver) }
    }

    /**
     * Disposes the current bus subscription if it is still active; calling it again does nothing.
     */
    private fun unsubscribe() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }
}
