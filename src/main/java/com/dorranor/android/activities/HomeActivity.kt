/*
 * Runs the home screen. initView wires the drawer's saved-device list, a two-page pager with its
 * tab row, and a receiver for refresh and profile broadcasts; its lateinit fields must be set
 * before any other method here runs. Parsed band replies arrive in dataCallback and are routed by
 * type code to the Current page, whose sync chain reports back through showSyncProgress. The flag
 * isSyncOnGoing is shared between that method and connected, so a refresh never starts a second
 * sync while one is running.
 */
package com.dorranor.android.activities

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import androidx.viewpager.widget.ViewPager
import com.zallelin.blesdk2208a.Util.BleSDK
import com.dorranor.android.R
import com.dorranor.android.adapters.DeviceAdapter
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.base.BaseFragmentPagerAdapter
import com.dorranor.android.ble.BleManager
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.UserDaoData
import com.dorranor.android.databinding.ActivityHomeBinding
import com.dorranor.android.databinding.TabTextViewBinding
import com.dorranor.android.fragments.CurrentFragment
import com.dorranor.android.fragments.HistoryFragment
import com.dorranor.android.models.DeviceModel
import com.dorranor.android.models.profile.ConnectedDevices
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.HomePresenter
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.utils.NetworkUtils
import com.dorranor.android.utils.PermissionUtils
import com.dorranor.android.utils.Sync
import com.dorranor.android.view.HomeView
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home screen: the drawer with the user and the saved devices, and the Current / History pages.
 * Band record replies are handed to the Current page, which drives the sync chain.
 */
class HomeActivity : BaseActivity<HomePresenter>(), HomeView {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var deviceAdapter: DeviceAdapter
    private lateinit var pagerAdapter: BaseFragmentPagerAdapter
    lateinit var prefs: PreferenceDataHelper
    lateinit var dialogProgress: Dialog
    lateinit var userDao: UserDaoData
    /**
     * Null on a phone without Bluetooth, because BluetoothManager returns no adapter there.
     */
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Disposed when a connect attempt times out and in onDestroy.
     */
    var subscription: Disposable? = null
    var address: String = ""
    /**
     * Only showSyncProgress sets this; connected reads it so that a refresh does not start a
     * second sync.
     */
    var isSyncOnGoing = false
    val ModeDelete = 0x99.toByte()

    /** The device the pages show: the connected one, else the last chosen, else the first saved. */
    val selectedDevice: DeviceModel
        get() = deviceAdapter.getSelectedDevice()

    /**
     * Chosen by API level. Levels 23 to 30 ask for location plus the legacy Bluetooth permissions,
     * and 31 and up ask for location plus scan and connect. Below 23 the array is empty, so
     * checkPermission returns true at once.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate creates the presenter and subscribes to band replies before the layout
        // exists.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Comes after setContentView, because every view method here reads binding.
        presenter.onActivityCreated()
    }

    override fun getNewPresenter() = HomePresenter()

    override fun initView() {
        dialogProgress = MyProcessDialog.processDialog(this)
        // !! throws if no helper comes back. setUser, just below, reads prefs, so this assignment
        // must come first.
        prefs = PreferenceDataHelper.getInstance(this)!!
        userDao = Room.databaseBuilder(this, AppDatabaseUserData::class.java, Constant.APP_DATABASE)
            .build().userDao()
        mBluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter

        val drawer = binding.nvMenu
        setUser()
        deviceAdapter = DeviceAdapter(this, SetDeviceAdapterItemClick(this))
        drawer.rvDevicesView.layoutManager = LinearLayoutManager(this)
        drawer.rvDevicesView.adapter = deviceAdapter
        deviceAdapter.setList(savedDevices())
        drawer.btAddDevice.setOnClickListener {
            startActivity(Intent(this, ConnectDeviceActivity::class.java))
        }
        drawer.profileView.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        binding.icMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        // Page 0 is CurrentFragment and page 1 is HistoryFragment; currentFragment depends on that
        // index.
        pagerAdapter = object : BaseFragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = 2
            override fun getItem(position: Int): Fragment =
                if (position == 0) CurrentFragment.newInstance() else HistoryFragment.newInstance()
        }
        binding.viewPager.adapter = pagerAdapter
        // Each tab is added to tabBar in page order with weight 1, so the two tabs split the width
        // evenly and each tab's index equals its page's index.
        listOf(R.string.current, R.string.history).forEachIndexed { index, title ->
            TabTextViewBinding.inflate(layoutInflater, binding.tabBar, true).root.apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                text = getString(title)
                setOnClickListener { binding.viewPager.currentItem = index }
            }
        }
        // Swipes and tab taps both end here, which keeps the tab colors in step with the page.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // The listener does not fire for the initial page, so that page is colored here.
        selectTab(0)

        val filter = IntentFilter(Constant.REFRESH_DATA)
        filter.addAction(Constant.PROFILE)
        // Not exported, so only this app's broadcasts arrive; onDestroy unregisters the receiver.
        ContextCompat.registerReceiver(this, listenerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun selectTab(position: Int) {
        // Every child of tabBar must be a TextView added in initView. The selected tab turns blue
        // and the rest turn grey.
        binding.tabBar.children.forEachIndexed { index, tab ->
            tab.isSelected = index == position
            (tab as TextView).setTextColor(
                ContextCompat.getColor(
                    this, if (index == position) R.color.sky_blue_FF569FD3 else R.color.grey_959595
                )
            )
        }
    }

    private fun setUser() {
        val profile = prefs.userProfile
        binding.nvMenu.tvUserName.text = profile?.name
        binding.nvMenu.tvUserEmail.text = profile?.email
    }

    /**
     * A copy of the stored list, empty when there is no profile or no devices, so the adapter
     * never holds the profile's own list.
     */
    private fun savedDevices() = ArrayList<ConnectedDevices>(prefs.userProfile?.connectedDevices ?: arrayListOf())

    /**
     * Null until the pager has created page 0; callers then skip their work.
     */
    private fun currentFragment() = pagerAdapter.getRegisteredFragment(0) as? CurrentFragment

    /**
     * Refresh broadcast (a device was added, or a sync was asked for): the device list is rebuilt,
     * and with a band connected the Current page syncs again. Profile broadcast: the user row.
     */
    private val listenerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any action other than the profile one, a null intent included, rebuilds the device
            // list.
            if (intent?.action == Constant.PROFILE) setUser() else connected()
        }
    }

    /** Rebuilds the drawer's device list from BleManager's state and syncs a connected band. */
    fun connected() {
        deviceAdapter.setList(savedDevices())
        // A sync starts only with a band connected and no chain running, so a refresh during a
        // sync only redraws the list.
        if (BleManager.getInstance().isConnected && !isSyncOnGoing) currentFragment()?.refreshAllData()
    }

    /** Connects a saved device picked in the drawer. */
    fun connectedDevice(device: ConnectedDevices) {
        // The dialog stays up until callHandler's wait ends.
        dialogProgress.show()
        connectDeviceAndSubscribe(device, savedDevices())
    }

    /** Gives the band 8 seconds to connect, as ConnectDeviceActivity does. */
    fun callHandler() {
        // Runs on the lifecycle scope, so the wait is dropped if the activity is destroyed first.
        lifecycleScope.launch {
            delay(8000)
            dialogProgress.dismiss()
            // State is reset only after a failed connection: the subscription is dropped, the
            // address cleared and the list redrawn.
            if (!BleManager.getInstance().isConnected) {
                showToast(getString(R.string.not_connected))
                subscription?.dispose()
                address = ""
                connected()
            }
        }
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Shown while the sync chain runs. When it ends, the band's records of this device are deleted
     * once no unsynced rows of it are left.
     */
    fun showSyncProgress(isShow: Boolean) {
        // finished is true only on a change from running to stopped. Calling with true and then
        // false gives true; a second call with false gives false.
        val finished = isSyncOnGoing && !isShow
        isSyncOnGoing = isShow
        binding.pbSync.visibility = if (isShow) View.VISIBLE else View.GONE
        // Read from the selected device on each call; without device data, no deletion runs.
        val deviceId = selectedDevice.deviceData?.MACId
        if (finished && deviceId != null) lifecycleScope.launch { deleteDataOnReceive(deviceId) }
    }

    /** Uploads the rows stored while offline or not yet sent, when the network is there. */
    fun checkOfflineData() {
        if (!NetworkUtils.isConnected(this)) return
        lifecycleScope.launch {
            // The query runs on the IO dispatcher, and the check after it runs back on the main
            // thread.
            val rows = withContext(Dispatchers.IO) { userDao.getNonSyncData(false) }
            // The Sync service starts only when at least one unsynced row exists.
            if (rows.isNotEmpty()) startService(Intent(this@HomeActivity, Sync::class.java))
        }
    }

    /** True when the Bluetooth permissions are granted; otherwise asks for them as ConnectDevice does. */
    fun checkPermission(): Boolean {
        // all over an empty array is true, so below API 23 this returns true.
        if (ALL_REQUESTED_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            }) return true
        // Once the denial flag is stored, no more prompts are shown and the call just returns
        // false.
        if (!prefs.isPermissionDenied) PermissionUtils.checkPermission(
            this,
            ALL_REQUESTED_PERMISSIONS,
            object : PermissionUtils.PermissionAskListener {
                override fun onPermissionPreviouslyDenied() {
                    prefs.permissionDenied(true)
                    requestPermissions(ALL_REQUESTED_PERMISSIONS, 12345)
                }

                override fun onPermissionDisabled() {
                    prefs.permissionDenied(true)
                }

                override fun onPermissionGranted() {
                }

                override fun onNeedPermission() {
                    requestPermissions(ALL_REQUESTED_PERMISSIONS, 12345)
                }
            }
        )
        // Also false when a request was just launched, because the grant arrives later through the
        // system's permission result.
        return false
    }

    /**
     * Each of these helpers queues one band command with its mode byte through sendValue; the
     * reply comes back through dataCallback.
     */
    fun getSpO2(mode: Byte) = sendValue(BleSDK.GetBloodOxygen(mode))

    fun getStaticHRWithMode(mode: Byte) = sendValue(BleSDK.GetStaticHR(mode))

    fun getStepDetailData(mode: Byte) = sendValue(BleSDK.GetDetailData(mode))

    fun getTempDetailData(mode: Byte) = sendValue(BleSDK.GetTemperatureData(mode))

    fun getSleepDetailData(mode: Byte) = sendValue(BleSDK.GetDetailSleepData(mode))

    /**
     * Record replies go to the Current page; an empty page is passed as null, which the page reads
     * as "no data of this type".
     */
    override fun dataCallback(maps: Map<String, Any>) {
        super.dataCallback(maps)
        // Replies that arrive before page 0 exists are dropped.
        val fragment = currentFragment() ?: return
        // A dicData that is missing, not a list, or empty gives null, so the page gets no records
        // for that type.
        val records = if ((maps["dicData"] as? List<*>).isNullOrEmpty()) null else maps
        // Only a Boolean true marks the last reply; a missing key means more replies follow.
        val finish = maps["dataEnd"] == true
        // Codes 41 to 45 match the SpO2, heart rate, step, temperature and sleep requests in that
        // order; other codes are ignored here.
        when (getDataType(maps)) {
            "41" -> fragment.receiveSpO2Data(records, finish)
            "42" -> fragment.receiveHeartData(records, finish)
            "43" -> fragment.receiveStepData(records, finish)
            "44" -> fragment.receiveTempData(records, finish)
            "45" -> fragment.receiveSleepData(records, finish)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        unregisterReceiver(listenerReceiver)
        subscription?.dispose()
    }
}
