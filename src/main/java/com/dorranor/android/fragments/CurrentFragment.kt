/*
 * Pulls stored health readings off the connected band into the local Room database and draws
 * today's SpO2, heart rate and step values on a list of line charts. A sync started by refreshData
 * walks five types in a fixed order: SpO2, heart rate, steps, temperature, sleep. Each receive
 * function collects the batches it is given and waits for 2 quiet seconds on a main-looper Handler
 * before storing them on IO and asking the activity for the next type. Each store function turns a
 * record into a User row keyed by timestamp, type, user id and MAC, skips days before the device's
 * last sync date, and replaces an existing row only with a larger value. The chain ends in
 * updateDateInLocal, which saves today as the device's last sync date, while setData stores the
 * server's rows and loadOfflineData redraws the charts from the database.
 */
package com.dorranor.android.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.Room
import com.google.gson.Gson
import com.dorranor.android.R
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.adapters.LineChartViewAdapter
import com.dorranor.android.base.BaseFragment
import com.dorranor.android.ble.BleManager
import com.dorranor.android.dataBase.AppDatabaseUserData
import com.dorranor.android.dataBase.User
import com.dorranor.android.dataBase.UserDaoData
import com.dorranor.android.databinding.FragmentCurrentBinding
import com.dorranor.android.models.DataModel
import com.dorranor.android.models.DateDeviceIdData
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.CurrentFragmentPresenter
import com.dorranor.android.utils.Constant
import com.dorranor.android.utils.DateUtils
import com.dorranor.android.utils.NetworkUtils
import com.dorranor.android.utils.Sync
import com.dorranor.android.view.CurrentFragmentView
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CurrentFragmentView so the presenter can hand back either the server's data through
 * setData or an error message through error.
 */
class CurrentFragment : BaseFragment<CurrentFragmentPresenter>(), CurrentFragmentView {
    lateinit var binding: FragmentCurrentBinding
    private lateinit var prefs: PreferenceDataHelper
    /**
     * Counts the batches received since the last continue request; at 50 it returns to zero and
     * the band is asked to continue unless the batch was marked finished. stepDataCount,
     * heartDataCount, tempDataCount and sleepDataCount do the same for their own types.
     */
    private var spO2DataCount = 0
    /**
     * Counts the rows inserted or updated during the current sync, with one counter per type;
     * refreshData sets all five back to zero.
     */
    private var stepCount = 0
    private var hrCount = 0
    private var spo2Count = 0
    private var sleepCount = 0
    private var tempCount = 0
    lateinit var chartViewAdapter: LineChartViewAdapter
    /**
     * These are passed to the activity's request functions: a start value begins reading a type,
     * and a continue value asks for more after 50 batches. The per-type pairs below are used the
     * same way.
     */
    private var ModeStart = 0x00.toByte()
    private var ModeContinue = 0x02.toByte()
    private var stepDataCount = 0
    private var stepModeStart = 0x00.toByte()
    private var stepModeContinue = 0x02.toByte()
    private var heartDataCount = 0
    private var heartModeStart = 0x00.toByte()
    private var heartModeContinue = 0x02.toByte()
    private var tempDataCount = 0
    private var sleepDataCount = 0
    private var sleepContinue = 0x02.toByte()
    private var sleepStart = 0x00.toByte()
    private var tempContinue = 0x02.toByte()
    private var tempStart = 0x00.toByte()
    // The band's batches; each store function reads a copy, since a refresh or the next batch
    // changes these lists on the main thread while the store coroutine reads on IO.
    private var spO2List = ArrayList<Map<String, Any>?>()
    private var heartList = ArrayList<Map<String, String>>()
    private var stepList = ArrayList<Map<String, String>>()
    private var tempList = ArrayList<Map<String, String>>()
    private var sleepList = ArrayList<Map<String, String>>()
    /**
     * All five handlers post to the main looper, so every debounce and fallback runnable runs on
     * the main thread.
     */
    private val handlerStep = Handler(Looper.getMainLooper())
    private val handlerHeart = Handler(Looper.getMainLooper())
    private val handlerTemp = Handler(Looper.getMainLooper())
    private val handlerSleep = Handler(Looper.getMainLooper())
    private val handlerSpO2 = Handler(Looper.getMainLooper())
    /**
     * Holds the runnable that each handler has waiting. A new batch cancels it and posts a
     * replacement, which is what restarts the 2-second wait.
     */
    private var runnableHeart: Runnable? = null
    private var runnableStep: Runnable? = null
    /**
     * Holds the per-device last sync dates, read from preferences when a sync starts; null or
     * empty means the store functions skip nothing.
     */
    private var dateDeviceList: ArrayList<DateDeviceIdData>? = null
    private var runnableSpO2: Runnable? = null
    private var runnableTemp: Runnable? = null
    private var runnableSleep: Runnable? = null
    /**
     * Holds the user id taken from preferences in initView; it forms part of every row id and of
     * the key sent to the presenter.
     */
    var uuid: String = ""
    /**
     * Holds the MAC of the device this page last loaded; setMenuVisibility reloads when the
     * selected device differs from it.
     */
    private var deviceAddress = ""
    private lateinit var db: AppDatabaseUserData
    lateinit var userDao: UserDaoData
    // The extension files cannot test lateinit properties themselves, so these tell them.
    internal val isUserDaoReady get() = this::userDao.isInitialized
    internal val isChartViewAdapterReady get() = this::chartViewAdapter.isInitialized
    var latestHeartRate = 0
    var latestHeartRateTime = 0L
    var latestSpO2Time = 0L
    var latestStepTime = 0L
    var maxHeartRate = 0
    var maxSpO2Rate = 0
    var minHeartRate = 0
    var minSpO2Rate = 0
    var totalHeartRate = 0
    var totalSpO2Rate = 0
    // A new parser for each use: the store coroutines of several types run on IO at once.
    private val inputFormat get() = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
    private val inputSleepFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Inflates the binding. refreshData and every receive function return early until this has
     * run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onActivityCreated()
    }

    /**
     * Sets up storage, the chart list and pull-to-refresh, then starts a band sync or an offline
     * draw, and then a server fetch.
     */
    override fun initView() {
        // Both !! throw if the helper or the stored user id is null, so a user id must already be
        // saved when this page opens.
        prefs = PreferenceDataHelper.getInstance(requireContext())!!
        uuid = prefs.uid!!
        // userDao must be set before any store or load function runs, because they all read it
        // without checking.
        db = Room.databaseBuilder(
            requireContext(),
            AppDatabaseUserData::class.java, Constant.APP_DATABASE
        ).build()
        userDao = db.userDao()
        val currentDayDate = DateUtils.getCurrentDayDate()
        // Passes today's date to deletePastData on IO, since Room refuses queries on the main
        // thread by default.
        lifecycleScope.launch(Dispatchers.IO) {
            userDao.deletePastData(currentDayDate)
        }
        if (NetworkUtils.isConnected(requireContext())) {
            val intent = Intent(requireContext(), Sync::class.java)
            requireActivity().startService(intent)
        }
        chartViewAdapter = LineChartViewAdapter()
        binding.chartViewList.layoutManager = LinearLayoutManager(getContext())
        binding.chartViewList.adapter = chartViewAdapter
        // Creates placeholder rows in the order SpO2, heart rate, total steps, each starting at
        // zero, so the list shows three charts before any data is loaded.
        val mChartDatas = ArrayList<DataModel>()
        mChartDatas.add(DataModel(getString(R.string.spo2), 0, 0.0, 0))
        mChartDatas.add(DataModel(getString(R.string.heart_rate), 0, 0.0, 0, 0))
        mChartDatas.add(DataModel(getString(R.string.total_steps), 0, 0.0, 0))
        // The spinner is hidden at once. A pull while the activity reports a sync in progress does
        // nothing, so a second sync never starts on top of the first.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            if (!(activity as HomeActivity).isSyncOnGoing) refreshData()
        }
        chartViewAdapter.setList(mChartDatas)
        // The sync or offline draw starts before the activity's offline check and the server
        // request.
        refreshData()
        (activity as HomeActivity).checkOfflineData()
        getDataFromDatabase()
    }

    /**
     * Asks the presenter for the server's data for today and the selected device, keyed by the MAC
     * followed by the user id. It does nothing offline or when no device is selected; the answer
     * comes back through setData or error.
     */
    private fun getDataFromDatabase() {
        if (NetworkUtils.isConnected(requireContext())) {
            val device = (activity as HomeActivity).getSelectedDevice()
            if (device.isSelected) {
                lifecycleScope.launch {
                    presenter.getDataWithDateAndType(
                        device.deviceData!!.getMACId() + uuid, DateUtils.getCurrentDayDate()
                    )
                }
            }
        }
    }

    /**
     * Stores the server's records on IO, then redraws from the database so they appear alongside
     * the band's rows. The date and device are read before the switch to IO.
     */
    override fun setData(data: AllPMAData) {
        val currentDate = DateUtils.getCurrentDayDate()
        val device = (activity as HomeActivity).getSelectedDevice()
        lifecycleScope.launch(Dispatchers.IO) {
            setDataRecords(data, currentDate, device)
            loadOfflineData(device.deviceData!!.getMACId().toString())
        }
    }

    /**
     * A null or empty message is dropped without a toast.
     */
    override fun error(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(
            requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * This is the final step of a sync. It replaces the device's entry in the stored last-date
     * list with today, so the next sync skips earlier days. For example, the list [A: day1, B:
     * day1] becomes [B: day1, A: today] after syncing A.
     */
    private fun updateDateInLocal() {
        val device = (activity as HomeActivity).getSelectedDevice()
        lifecycleScope.launch(Dispatchers.IO) {
            val data = DateDeviceIdData()
            data.date = DateUtils.getCurrentDayDate()
            data.deviceId = device.deviceData!!.getMACId()
            // The list read from preferences is changed in place and written back whole.
            val list = prefs.lastDate
            if (!list.isNullOrEmpty()) {
                // keep a single last-sync entry per device
                val index =
                    list.indexOfFirst { it.deviceId == device.deviceData!!.getMACId() }
                if (index >= 0) list.removeAt(index)
                list.add(data)
                prefs.lastDate = list
            } else {
                val newList = ArrayList<DateDeviceIdData>()
                newList.add(data)
                prefs.lastDate = newList
            }
        }
        // The Sync service starts only when a network is up; the progress indicator is hidden
        // either way.
        if (NetworkUtils.isConnected(requireContext())) {
            lifecycleScope.launch(Dispatchers.Main) {
                val intent = Intent(requireContext(), Sync::class.java)
                requireActivity().startService(intent)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            (activity as HomeActivity).showSyncProgress(false)
        }
    }

    /**
     * This is the last link of the chain. Each batch is added and restarts the 2-second wait. A
     * null map with nothing collected cancels the fallback and ends the sync at once; a null map
     * after some batches does nothing and leaves the pending store to end it.
     */
    fun receiveSleepData(maps: Map<String, Any>?, finish: Boolean) {
        if (!this::binding.isInitialized) return
        if (maps != null) {
            // The map must hold a dicData list; otherwise the cast or the !! throws.
            sleepList.addAll((maps["dicData"] as List<Map<String, String>>?)!!)
            if (runnableSleep != null) {
                handlerSleep.removeCallbacks(runnableSleep!!)
            }
            // store the batch once no more sleep data arrives for 2 seconds
            runnableSleep = Runnable {
                storeSleepList()
            }
            handlerSleep.postDelayed(runnableSleep!!, 2000)
            // Example: on the 50th batch the counter returns to 0 and, unless finish is set, the
            // activity is asked to continue with sleepContinue.
            sleepDataCount += 1
            if (sleepDataCount == 50) {
                sleepDataCount = 0
                if (!finish) (activity as HomeActivity).getSleepDetailData(sleepContinue)
            }
        } else if (sleepList.isEmpty()) {
            if (runnableSleep != null) handlerSleep.removeCallbacks(runnableSleep!!)
            updateDateInLocal()
        }
    }

    /**
     * Writes the copied sleep records on IO, then calls updateDateInLocal once all of them are
     * done, which ends the sync.
     */
    private fun storeSleepList() {
        val device = (activity as HomeActivity).getSelectedDevice()
        val list = ArrayList<String>()
        val sleepList = ArrayList(this.sleepList)
        lifecycleScope.launch(Dispatchers.IO) {
            var isCurrent = false
            for (i in sleepList) {
                val dateData = DateUtils.getDateForSleep(i["date"].toString())
                val dbDate = i["date"]
                // A missing quality value falls back to 0 and is stored as JSON text.
                val sleepQualityData = i["arraySleepQuality"] ?: 0
                if (DateUtils.getCurrentDate(System.currentTimeMillis()) == dateData) {
                    isCurrent = true
                }
                // Sleep dates use dashes, unlike the dotted pattern of the other types; a date the
                // pattern cannot read throws.
                val timestamp = inputSleepFormat.parse(dbDate.toString())!!.time
                if (!list.contains(DateUtils.getCurrentDate(timestamp))) list.add(
                    DateUtils.getCurrentDate(
                        timestamp
                    )
                )
                // The row id is timestamp + type + user id + MAC, so the same reading from the
                // same device maps to the same row on a later sync.
                var data = User(
                    timestamp.toString() + Constant.SLEEP + uuid + device.deviceData!!.getMACId(),
                    timestamp.toString() + uuid,
                    uuid, device.deviceData!!.getMACId().toString(),
                    DateUtils.getCurrentDate(timestamp),
                    timestamp.toString(),
                    Constant.SLEEP,
                    Gson().toJson(sleepQualityData), false
                )
                // skip records older than the last synced date of this device
                if (!dateDeviceList.isNullOrEmpty()) {
                    val lastSync =
                        dateDeviceList!!.find { it.deviceId == device.deviceData!!.getMACId().toString() }
                    // Compares the record's day with the stored day. A record from the day before
                    // the last sync is skipped, while one from that same day is written again.
                    if (lastSync != null && !DateUtils.isSameOrAfter(
                            DateUtils.getCurrentDate(timestamp), lastSync.date.toString()
                        )
                    ) continue
                }
                // Looks up rows that already exist with the same id, device and type.
                val storedRows =
                    userDao.checkTheNewData(data.id, data.deviceId, data.type!!)
                if (storedRows.isEmpty()) {
                    sleepCount += 1
                    userDao.insertAll(data)
                } else {
                    // The longer JSON text wins. A stored "[1,2]" (5 characters) is replaced by
                    // "[1,2,3]" (7 characters), and a shorter new value is ignored.
                    for (h in storedRows.indices) {
                        if (storedRows[h].data!!.length < data.data!!.length) {
                            sleepCount += 1
                            userDao.updateDataById(
                                data.id,
                                data.deviceId,
                                data.type,
                                data.data!!
                            )
                        }
                    }
                }
            }
            // This runs even when every record was skipped, so the sync always reaches its end.
            updateDateInLocal()
        }
    }

    /**
     * This is the temperature link. Each batch restarts the 2-second wait; after the wait the
     * batch is stored and sleep is requested. No temperature data at all goes straight to sleep.
     */
    fun receiveTempData(maps: Map<String, Any>?, finish: Boolean) {
        if (!this::binding.isInitialized) return
        if (maps != null) {
            tempList.addAll((maps["dicData"] as List<Map<String, String>>?)!!)
            if (runnableTemp != null) {
                handlerTemp.removeCallbacks(runnableTemp!!)
            }
            // store the batch once no more temperature data arrives, then request sleep data
            runnableTemp = Runnable {
                storeTempList()
                // The sleep list and count are reset before the request, so the new read starts
                // empty.
                sleepDataCount = 0
                sleepList.clear()
                if (runnableSleep != null) {
                    handlerSleep.removeCallbacks(runnableSleep!!)
                }
                runnableSleep = Runnable {
                    updateDateInLocal()
                }
                // If no sleep batch arrives within 6 seconds, this fallback ends the sync. The
                // first sleep batch replaces it with the 2-second store.
                handlerSleep.postDelayed(runnableSleep!!, 6000)
                (activity as HomeActivity).getSleepDetailData(sleepStart)
            }
            handlerTemp.postDelayed(runnableTemp!!, 2000)
            tempDataCount += 1
            if (tempDataCount == 50) {
                tempDataCount = 0
                if (!finish) (activity as HomeActivity).getTempDetailData(tempContinue)
            }
        } else if (tempList.isEmpty()) {
            if (runnableTemp != null) handlerTemp.removeCallbacks(runnableTemp!!)
            sleepDataCount = 0
            sleepList.clear()
            if (runnableSleep != null) handlerSleep.removeCallbacks(runnableSleep!!)
            runnableSleep = Runnable {
                updateDateInLocal()
            }
            handlerSleep.postDelayed(runnableSleep!!, 6000)
            (activity as HomeActivity).getSleepDetailData(sleepStart)
        }
    }

    /**
     * Follows the same steps as storeSleepList, but the value is the temperature text, a larger
     * number wins, and nothing runs after the loop.
     */
    private fun storeTempList() {
        val tempList = ArrayList(this.tempList)
        lifecycleScope.launch(Dispatchers.IO) {
            val device = (activity as HomeActivity).getSelectedDevice()
            val list = ArrayList<String>()
            for (i in tempList.indices) {
                val dateData = DateUtils.getDate(tempList[i]["date"].toString())
                val dbDate = tempList[i]["date"]
                // A missing temperature falls back to 0.
                val tempData = tempList[i]["temperature"] ?: 0
                val timestamp = inputFormat.parse(dbDate.toString())!!.time
                if (!list.contains(DateUtils.getCurrentDate(timestamp))) list.add(
                    DateUtils.getCurrentDate(
                        timestamp
                    )
                )
                var data = User(
                    timestamp.toString() + Constant.TEMP + uuid + device.deviceData!!.getMACId(),
                    timestamp.toString() + uuid,
                    uuid, device.deviceData!!.getMACId().toString(),
                    DateUtils.getCurrentDate(timestamp),
                    timestamp.toString(),
                    Constant.TEMP,
                    tempData.toString(), false
                )
                if (!dateDeviceList.isNullOrEmpty()) {
                    val lastSync =
                        dateDeviceList!!.find { it.deviceId == device.deviceData!!.getMACId().toString() }
                    if (lastSync != null && !DateUtils.isSameOrAfter(
                            DateUtils.getCurrentDate(timestamp), lastSync.date.toString()
                        )
                    ) continue
                }
                val storedRows =
                    userDao.checkTheNewData(data.id, data.deviceId, data.type!!)
                if (storedRows.isEmpty()) {
                    tempCount += 1
                    userDao.insertAll(data)
                } else {
                    for (storedRow in storedRows) {
                        // Compares rounded whole numbers. A stored "36.4" (36) is replaced by
                        // "36.6" (37), but a stored "36.5" (37) is kept against "36.6" (37); the
                        // replacement keeps the unrounded text.
                        if (convertStringToLong(storedRow.data!!) < convertStringToLong(data.data!!)) {
                            tempCount += 1
                            userDao.updateDataById(
                                data.id,
                                data.deviceId,
                                data.type,
                                data.data!!
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds decimal text to the nearest whole number, with halves rounding up, so "37.5" gives
     * 38. Text that is not a number gives 0, so an unreadable stored value is replaced by any
     * positive reading.
     */
    private fun convertStringToLong(input: String): Long {
        return try {
            java.lang.Math.round(input.toDouble())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * This is the step link. After the 2-second wait the batch is stored and temperature is
     * requested; no step data at all redraws the charts from stored rows and then requests
     * temperature.
     */
    fun receiveStepData(maps: Map<String, Any>?, finish: Boolean) {
        if (!this::binding.isInitialized) return
        if (maps != null) {
            stepList.addAll((maps["dicData"] as List<Map<String, String>>?)!!)
            if (runnableStep != null) {
                handlerStep.removeCallbacks(runnableStep!!)
            }
            // store the batch once no more step data arrives, then request temperature data
            runnableStep = Runnable {
                storeStepList()
                tempDataCount = 0
                tempList.clear()
                if (runnableTemp != null) {
                    handlerTemp.removeCallbacks(runnableTemp!!)
                }
                runnableTemp = Runnable {
                    sleepDataCount = 0
                    sleepList.clear()
                    (activity as HomeActivity).getSleepDetailData(sleepStart)
                }
                // If no temperature batch arrives within 6 seconds, the chain skips to sleep. A
                // temperature batch replaces this runnable with its own 2-second store.
                handlerTemp.postDelayed(runnableTemp!!, 6000)
                (activity as HomeActivity).getTempDetailData(tempStart)
            }
            handlerStep.postDelayed(runnableStep!!, 2000)
            stepDataCount += 1
            if (stepDataCount == 50) {
                stepDataCount = 0
                if (!finish) (activity as HomeActivity).getStepDetailData(stepModeContinue)
            }
        } else if (stepList.isEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val device = (activity as HomeActivity).getSelectedDevice()
                loadOfflineData(device.deviceData!!.getMACId().toString())
            }
            tempDataCount = 0
            tempList.clear()
            if (runnableTemp != null) {
                handlerTemp.removeCallbacks(runnableTemp!!)
            }
            runnableTemp = Runnable {
                sleepDataCount = 0
                sleepList.clear()
                (activity as HomeActivity).getSleepDetailData(sleepStart)
            }
            handlerTemp.postDelayed(runnableTemp!!, 6000)
            (activity as HomeActivity).getTempDetailData(tempStart)
        }
    }

    /**
     * Stores per-minute step records and then redraws the charts, since steps are the last of the
     * three charted types in the chain.
     */
    private fun storeStepList() {
        val stepList = ArrayList(this.stepList)
        lifecycleScope.launch(Dispatchers.IO) {
            val device = (activity as HomeActivity).getSelectedDevice()
            val list = ArrayList<String>()
            for (i in stepList.indices) {
                val dateData = DateUtils.getDate(stepList[i]["date"].toString())
                val dbDate = stepList[i]["date"]
                val typeValue = stepList[i]["detailMinterStep"]
                // A missing value counts as 0, and text that is not a whole number throws
                // NumberFormatException.
                val stepData = typeValue?.toInt() ?: 0
                if (DateUtils.getCurrentDate(System.currentTimeMillis()) == dateData) {
                }
                val timestamp = inputFormat.parse(dbDate.toString())!!.time
                if (!list.contains(DateUtils.getCurrentDate(timestamp))) list.add(
                    DateUtils.getCurrentDate(
                        timestamp
                    )
                )
                var data = User(
                    timestamp.toString() + Constant.STEP + uuid + device.deviceData!!.getMACId(),
                    timestamp.toString() + uuid,
                    uuid, device.deviceData!!.getMACId().toString(),
                    DateUtils.getCurrentDate(timestamp),
                    timestamp.toString(),
                    Constant.STEP,
                    stepData.toString(), false
                )
                if (!dateDeviceList.isNullOrEmpty()) {
                    val lastSync =
                        dateDeviceList!!.find { it.deviceId == device.deviceData!!.getMACId().toString() }
                    if (lastSync != null && !DateUtils.isSameOrAfter(
                            DateUtils.getCurrentDate(timestamp), lastSync.date.toString()
                        )
                    ) continue
                }
                val storedRows =
                    userDao.checkTheNewData(data.id, data.deviceId, data.type!!)
                if (storedRows.isEmpty()) {
                    stepCount += 1
                    userDao.insertAll(data)
                } else {
                    for (storedRow in storedRows) {
                        // Only a higher count replaces the stored one; a stored "120" against a
                        // new "95" keeps 120.
                        if (storedRow.data!!.toLong() < data.data!!.toLong()) {
                            stepCount += 1
                            userDao.updateDataById(
                                data.id,
                                data.deviceId,
                                data.type,
                                data.data!!.toLong().toString()
                            )
                        }
                    }
                }
            }
            loadOfflineData(device.deviceData!!.getMACId().toString())
        }
    }

    /**
     * This is the heart rate link. After the 2-second wait the batch is stored and steps are
     * requested; no data at all goes straight to steps. Continue requests use getStaticHRWithMode.
     */
    fun receiveHeartData(maps: Map<String, Any>?, finish: Boolean) {
        if (!this::binding.isInitialized) return
        if (maps != null) {
            heartList.addAll((maps["dicData"] as List<Map<String, String>>?)!!)
            if (runnableHeart != null) {
                handlerHeart.removeCallbacks(runnableHeart!!)
            }
            // store the batch once no more heart rate data arrives, then request step data
            runnableHeart = Runnable {
                storeHeartList()
                stepDataCount = 0
                stepList.clear()
                (activity as HomeActivity).getStepDetailData(stepModeStart)
            }
            handlerHeart.postDelayed(runnableHeart!!, 2000)
            heartDataCount += 1
            if (heartDataCount == 50) {
                heartDataCount = 0
                if (!finish) (activity as HomeActivity).getStaticHRWithMode(heartModeContinue)
            }
        } else if (heartList.isEmpty()) {
            stepDataCount = 0
            stepList.clear()
            (activity as HomeActivity).getStepDetailData(stepModeStart)
        }
    }

    /**
     * Takes the value from onceHeartValue, using 0 when it is absent. There is no redraw here,
     * because the step link requested next redraws after storing.
     */
    private fun storeHeartList() {
        val heartList = ArrayList(this.heartList)
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<String>()
            val device = (activity as HomeActivity).getSelectedDevice()
            for (i in heartList.indices) {
                val dateData = DateUtils.getDate(heartList[i]["date"].toString())
                val dbDate = heartList[i]["date"]
                val typeValue = heartList[i]["onceHeartValue"]
                val heartData = typeValue?.toInt() ?: 0
                if (DateUtils.getCurrentDate(System.currentTimeMillis()) == dateData) {
                }
                val timestamp = inputFormat.parse(dbDate.toString())!!.time
                if (!list.contains(DateUtils.getCurrentDate(timestamp))) list.add(
                    DateUtils.getCurrentDate(
                        timestamp
                    )
                )
                var data = User(
                    timestamp.toString() + Constant.HR + uuid + device.deviceData!!.getMACId(),
                    timestamp.toString() + uuid,
                    uuid, device.deviceData!!.getMACId().toString(),
                    DateUtils.getCurrentDate(timestamp),
                    timestamp.toString(),
                    Constant.HR,
                    heartData.toString(), false
                )
                if (!dateDeviceList.isNullOrEmpty()) {
                    val lastSync =
                        dateDeviceList!!.find { it.deviceId == device.deviceData!!.getMACId().toString() }
                    if (lastSync != null && !DateUtils.isSameOrAfter(
                            DateUtils.getCurrentDate(timestamp), lastSync.date.toString()
                        )
                    ) continue
                }
                val storedRows =
                    userDao.checkTheNewData(data.id, data.deviceId, data.type!!)
                if (storedRows.isEmpty()) {
                    hrCount += 1
                    userDao.insertAll(data)
                } else {
                    for (storedRow in storedRows) {
                        if (storedRow.data!!.toLong() < data.data!!.toLong()) {
                            hrCount += 1
                            userDao.updateDataById(
                                data.id,
                                data.deviceId,
                                data.type,
                                data.data!!.toLong().toString()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the first link. Unlike the others, a map without a dicData list is accepted: it adds
     * nothing but still restarts the wait and counts as a batch.
     */
    fun receiveSpO2Data(maps: Map<String, Any>?, finish: Boolean) {
        if (!this::binding.isInitialized) return
        if (maps != null) {
            if (maps.containsKey("dicData")) {
                val listObj = maps["dicData"]
                if (listObj is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    spO2List.addAll(listObj as List<Map<String, Any>?>)
                }
            }
            if (runnableSpO2 != null) {
                handlerSpO2.removeCallbacks(runnableSpO2!!)
            }
            // store the batch once no more SpO2 data arrives, then request heart rate data
            runnableSpO2 = Runnable {
                storeSpO2List()
                heartDataCount = 0
                heartList.clear()
                (activity as HomeActivity).getStaticHRWithMode(heartModeStart)
            }
            // Example: batches at 0 s and 1.5 s leave a single store, which runs at 3.5 s.
            handlerSpO2.postDelayed(runnableSpO2!!, 2000)
            spO2DataCount += 1
            // A batch marked finished resets the count, so no continue request follows it.
            if (finish) spO2DataCount = 0
            if (spO2DataCount == 50) {
                spO2DataCount = 0
                if (!finish) (activity as HomeActivity).getSpO2(ModeContinue)
            }
        } else if (spO2List.isEmpty()) {
            heartDataCount = 0
            heartList.clear()
            (activity as HomeActivity).getStaticHRWithMode(heartModeStart)
        }
    }

    /**
     * Stores SpO2 rows; a non-map entry in spO2List is skipped, and a stored value is only replaced
     * by a higher one.
     */
    private fun storeSpO2List() {
        // The list is copied before the IO work, so a new sync that clears the list does not
        // change this store.
        val spO2List = ArrayList(this.spO2List)
        val list = ArrayList<String>()
        val device = (activity as HomeActivity).getSelectedDevice()
        var isCurrent = false
        if (spO2List is List<*>) {
            lifecycleScope.launch(Dispatchers.IO) {
                for (mapObj in spO2List) {
                    if (mapObj is Map<*, *>) {
                        val map = mapObj
                        val dateData = DateUtils.getDate(map["date"].toString())
                        val dbDate = map["date"]
                        // Blood_oxygen may be of any type, but its text must be a whole number; a
                        // missing value gives 0.
                        val spO2Data = map["Blood_oxygen"]?.toString()?.toInt() ?: 0

                        if (DateUtils.getCurrentDate(System.currentTimeMillis()) == dateData) {
                            isCurrent = true
                        }

                        val timestamp = inputFormat.parse(dbDate.toString())!!.time
                        if (!list.contains(DateUtils.getCurrentDate(timestamp))) {
                            list.add(DateUtils.getCurrentDate(timestamp))
                        }

                        val data = User(
                            "$timestamp${Constant.SPO2}$uuid${device.deviceData!!.getMACId()}",
                            "$timestamp$uuid",
                            uuid,
                            device.deviceData!!.getMACId().toString(),
                            DateUtils.getCurrentDate(timestamp),
                            timestamp.toString(),
                            Constant.SPO2,
                            spO2Data.toString(),
                            false
                        )

                        if (!dateDeviceList.isNullOrEmpty()) {
                            val lastSync = dateDeviceList!!.find {
                                it.deviceId == device.deviceData!!.getMACId().toString()
                            }
                            if (lastSync != null && !DateUtils.isSameOrAfter(
                                    DateUtils.getCurrentDate(timestamp), lastSync.date.toString()
                                )
                            ) {
                                continue
                            }
                        }

                        val storedRows = userDao.checkTheNewData(data.id, data.deviceId, data.type!!)
                        if (storedRows.isEmpty()) {
                            spo2Count++
                            userDao.insertAll(data)
                        } else {
                            for (h in storedRows.indices) {
                                if (storedRows[h].data!!.toLong() < data.data!!.toLong()) {
                                    spo2Count++
                                    userDao.updateDataById(
                                        data.id,
                                        data.deviceId,
                                        data.type,
                                        data.data!!.toLong().toString()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the server's data again, empties the charts and then starts a new sync or offline
     * draw. An error while emptying the charts is printed and otherwise ignored.
     */
    fun refreshAllData() {
        getDataFromDatabase()
        if (this::chartViewAdapter.isInitialized) {
            lifecycleScope.launch {
                try {
                    removeData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        refreshData()
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun removeData() {
        if (!this@CurrentFragment::chartViewAdapter.isInitialized) {
            return
        }
        // The Ref holder lets the IO block fill a list that the Main block then passes to
        // removeDataChart.
        val lists = Ref.ObjectRef<ArrayList<DataModel>>().apply { element = ArrayList() }
        withContext(Dispatchers.IO) {
            resetData(lists)
        }
        withContext(Dispatchers.Main) {
            removeDataChart(lists.element)
        }
    }

    /**
     * Does nothing before the view exists. With a band connection it resets all per-sync state and
     * starts the chain; without one it only draws stored rows.
     */
    private fun refreshData() {
        if (!this::binding.isInitialized) return
        val device = (activity as HomeActivity).getSelectedDevice()
        if (BleManager.getInstance().isConnected()) {
            if (device.deviceData != null) {
                deviceAddress = device.deviceData!!.getMACId().toString()
            }
            // This snapshot is taken before the sync writes today's date, so the day filter uses
            // the dates from before this sync.
            dateDeviceList = prefs.lastDate
            spo2Count = 0
            hrCount = 0
            stepCount = 0
            tempCount = 0
            sleepCount = 0
            spO2List.clear()
            heartList.clear()
            stepList.clear()
            tempList.clear()
            sleepList.clear()
            // the sync starts with SpO2 and continues through heart rate, steps, temperature and sleep
            lifecycleScope.launch {
                // Within one coroutine, the charts are cleared before the progress shows and SpO2
                // is requested.
                removeData()
                (activity as HomeActivity).showSyncProgress(true)
                (activity as HomeActivity).getSpO2(ModeStart)
                binding.chartViewList.visibility = View.VISIBLE
            }
        } else {
            // Offline, stored rows are drawn only for a selected device.
            if (device.deviceData != null && device.isSelected) {
                deviceAddress = device.deviceData!!.getMACId().toString()
                loadOfflineData(device.deviceData!!.getMACId().toString())
            }
            lifecycleScope.launch {
                binding.chartViewList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Keeps loadOfflineData from running twice at once; a call while one is running is run once
     * that one has finished, so rows stored meanwhile (the server's, the band's) are still drawn.
     */
    private var isRunning = false
    private var pendingId: String? = null

    /**
     * Draws today's stored values for one device id on the three charts.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun loadOfflineData(id: String) {
        // Example: calls for A, then B, then C during one run leave pendingId set to C, so C is
        // drawn once after the run and B is never drawn.
        if (!isRunning) {
            lifecycleScope.launch {
                isRunning = true
                val dateData = DateUtils.getCurrentDayDate()
                val lists = Ref.ObjectRef<ArrayList<DataModel>>().apply { element = ArrayList() }
                // Reading happens on IO, then the adapter update happens on Main.
                withContext(Dispatchers.IO) {
                    loadOfflineChartData(dateData, id, lists)
                }
                withContext(Dispatchers.Main) {
                    showOfflineChart(lists)
                }
                isRunning = false
                // pendingId is cleared before the repeat, so the repeat run can record a new one.
                pendingId?.let { pendingId = null; loadOfflineData(it) }
            }
        } else pendingId = id
    }

    /**
     * When the page becomes visible and the selected device differs from the one last loaded,
     * everything is reloaded for the new device. A null deviceData never triggers this.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && isAdded) {
            val currentDevice = (activity as HomeActivity).getSelectedDevice()
            if (currentDevice.deviceData != null && deviceAddress != currentDevice.deviceData?.getMACId().toString()) {
                refreshAllData()
            }
        }
    }

    /**
     * Builds the ApiService from the shared Retrofit instance; the !! throws if none is returned.
     */
    override fun getNewPresenter(): CurrentFragmentPresenter {
        val retrofitInstance = RemoteServiceHelper.getRetrofitInstance(requireContext())!!
        val apiService: ApiService =
            retrofitInstance.create(ApiService::class.java)
        return CurrentFragmentPresenter(apiService)
    }

    override fun onDestroy() {
        // The sync's pending steps would run after the page has left its activity.
        listOf(handlerStep, handlerHeart, handlerTemp, handlerSleep, handlerSpO2).forEach {
            // A null token removes every callback and message queued on the handler.
            it.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Sets an empty arguments bundle, since the page reads no arguments.
         */
        fun newInstance(): CurrentFragment {
            val args = Bundle()
            val fragment = CurrentFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
