package com.dorranor.android.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorranor.android.R
import com.dorranor.android.activities.HomeActivity
import com.dorranor.android.adapters.LineChartViewAdapter
import com.dorranor.android.base.BaseFragment
import com.dorranor.android.databinding.FragmentHistoryBinding
import com.dorranor.android.models.DataModel
import com.dorranor.android.models.data.AllPMAData
import com.dorranor.android.network.ApiService
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.HistoryFragmentPresenter
import com.dorranor.android.utils.DateUtils
import com.dorranor.android.utils.MyProcessDialog
import com.dorranor.android.view.HistoryFragmentView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen showing history charts for the selected device; all loading runs in lifecycleScope
 * coroutines, so work is cancelled when the fragment is destroyed.
 */
class HistoryFragment : BaseFragment<HistoryFragmentPresenter>(), HistoryFragmentView {
	internal var isFirstTime = true
	lateinit var binding: FragmentHistoryBinding
	private lateinit var dialogProgress: Dialog
	lateinit var chartViewAdapter: LineChartViewAdapter       //adapter for recyclerview to display data in chart form
	private lateinit var prefs: PreferenceDataHelper          // stored user preferences

	// Historical
	var maxHeartRate: Int = 0
	var minHeartRate: Int = 0
	var totalHeartRate: Int = 0
	var latestHeartRate: Int = 0
	var latestHeartRateTime: Long = 0

	var maxSpO2Rate: Int = 0
	var minSpO2Rate: Int = 0
	var totalSpO2Rate: Int = 0
	var latestSpO2Time: Long = 0

	var latestStepTime: Long = 0

	var selectedDate: String = ""
	var uuid: String = ""
	var deviceAddress: String = ""

	companion object {
		fun newInstance(): HistoryFragment {
			val args = Bundle()

			val fragment = HistoryFragment()
			fragment.arguments = args
			return fragment
		}
	}

	//It is called to allocate and return a new view hierarchy,
	//    but in a fragment. It is called only after onCreate and before onViewCreated, so you can assume that the Fragment
	//    is attached to its Activity and has had its onCreatemethod called. The return value of the method is the root View
	//    of the hierarchy being attached to the fragment.
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentHistoryBinding.inflate(inflater, container, false)
		return binding.root
	}

	// Called immediately after onCreateView has returned, but the view hierarchy is in a detached state
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		presenter.onActivityCreated()
	}

	// Sets up the views, the chart adapter and the listeners
	override fun initView() {
		// Throws if the helper or the stored uid is null, so a user id must be saved before this
		// screen opens.
		prefs = PreferenceDataHelper.getInstance(requireContext())!!

		dialogProgress = MyProcessDialog.processDialog(requireContext()) //progress bar creation

		uuid = prefs.uid!!

		chartViewAdapter = LineChartViewAdapter()
		binding.chartViewList.apply {
			layoutManager = LinearLayoutManager(this@HistoryFragment.context)
			adapter = chartViewAdapter
		}

		val baseItemList = ArrayList<DataModel>()

		// Placeholder rows keep the list laid out while real data loads; the order is SpO2, heart
		// rate, then total steps.
		baseItemList.add(DataModel(getString(R.string.spo2), 0, 0.0, 0, data = null))
		baseItemList.add(DataModel(getString(R.string.heart_rate), 0, 0.0, 0, 0, data = null))
		baseItemList.add(DataModel(getString(R.string.total_steps), 0, 0.0, 0, data = null))

		// Setting date display format
		val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
		// The request format is separate from the display format, for example "05/03/2024" is sent
		// while "05 Mar 2024" is shown.
		val simpleDateFormatRequest = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

		binding.tvDate.text = simpleDateFormat.format(Date())

		selectedDate = simpleDateFormatRequest.format(Date())

		// Assigning function to refresh/date options
		binding.swipeRefreshLayout.setOnRefreshListener {
			lifecycleScope.launch { stopRefreshAndReload() }
		}

		// fills the base item to adapter
		chartViewAdapter.setList(baseItemList)
		// Runs after setList, so the placeholders are in place before the device and chart data
		// replace them.
		refreshData()

		// Returning false lets the RecyclerView still handle scrolling; performClick keeps
		// accessibility click handling.
		binding.chartViewList.setOnTouchListener { view, event ->
			view.performClick()
			return@setOnTouchListener false
		}

		binding.tvDate.setOnClickListener {
			lifecycleScope.launch { showDatePicker() }
		}
	}

	/**
	 * Exceptions are swallowed because show or dismiss can throw when the window is no longer
	 * attached.
	 */
	internal fun showProgress(isShow: Boolean) {
		try {
			if (isShow)
				dialogProgress.show()
			else dialogProgress.dismiss()
		} catch (e: Exception) {
		}
	}

	/**
	 * Reloads the selected device and, if it is selected, its chart data
	 */
	fun refreshData() {
		lifecycleScope.launch {
			// The activity is read once into a local so the smart cast to HomeActivity holds after
			// the suspending calls.
			val activity = activity
			if (activity is HomeActivity) {
				val selectedDevice = withContext(Dispatchers.IO) {
					activity.getSelectedDevice()
				}

				// Chart data is loaded only for a selected device; the device is still shown and
				// saved either way.
				if (selectedDevice.isSelected) {
					if (chartViewAdapter != null) {
						// Create an empty DataModel ArrayList
						val baseItemList = ArrayList<DataModel>()
						// Fill the DataModel ArrayList
						withContext(Dispatchers.IO) {
							addSummaryItems(baseItemList)
						}

						// Rows are filled on IO and handed to the view on Main; the list is not
						// touched by both at once.
						withContext(Dispatchers.Main) {
							updateChart(baseItemList)
						}
					}
				}

				withContext(Dispatchers.Main) {
					showProgressIfSelected(selectedDevice)
				}
				// Saving runs after showDevice, so the UI reflects the device before it is
				// persisted.
				withContext(Dispatchers.IO) {
					refreshDeviceData(selectedDevice)
				}
			}
		}
	}


	override fun setData(data: AllPMAData) {
		lifecycleScope.launch {
			withContext(Dispatchers.Main) {
				// Steps run in sequence inside one coroutine: the view is prepared, the database
				// history is loaded, then the new data is applied.
				hideProgress()
			}

			withContext(Dispatchers.IO) {
				setDeviceAddress()
			}
			// Launches its own coroutine, so it does not wait for prior history building to
			// finish.
			setHistoryData(data)     //data received from presenter
		}
	}

	private fun setHistoryData(mainData: AllPMAData) {
		lifecycleScope.launch {
			val baseItemList = Ref.ObjectRef<ArrayList<DataModel>>().apply { element = arrayListOf() }

			withContext(Dispatchers.IO) {
				updateHistoryData(baseItemList, mainData)
			}

			withContext(Dispatchers.Main) {
				setupChart(baseItemList)
			}
		}
	}

	override fun error(message: String?) {
		// message from presenter
		lifecycleScope.launch {
			errorDialog(message)
		}
	}

	override fun setMenuVisibility(menuVisible: Boolean) {
		super.setMenuVisibility(menuVisible)
		// Loads menu data only when the fragment becomes visible, not when it is hidden.
		if (menuVisible) {
			lifecycleScope.launch {
				withContext(Dispatchers.IO) {
					checkDeviceChange()
				}
			}
		}
	}

	override fun getNewPresenter(): HistoryFragmentPresenter {
		// Throws if no Retrofit instance is returned for this context.
		return HistoryFragmentPresenter(RemoteServiceHelper.getRetrofitInstance(requireContext())!!.create(ApiService::class.java))
	}

	/**
	 * A null or empty message skips the toast but still hides the progress indicator.
	 */
	suspend fun errorDialog(message: String?) {
		withContext(Dispatchers.Main) {
			if (!message.isNullOrEmpty()) {
				Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
			}
			showProgress(false)
		}
	}

	/**
	 * The refresh spinner is cleared on the main thread first, then the reload runs on IO.
	 */
	suspend fun stopRefreshAndReload() {
		withContext(Dispatchers.Main) {
			binding.swipeRefreshLayout.isRefreshing = false
		}
		withContext(Dispatchers.IO) {
			refreshData()
		}
	}

	/**
	 * Buttons are only available after show() creates the dialog views, so the colour changes must
	 * follow it; before show() getButton returns null.
	 */
	fun showDatePicker(dpd: DatePickerDialog) {
		dpd.show()
		dpd.getButton(DialogInterface.BUTTON_NEGATIVE)
			.setTextColor(ContextCompat.getColor(requireContext(), R.color.sky_blue_FF569FD3))
		dpd.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(ContextCompat.getColor(requireContext(), R.color.sky_blue_FF569FD3))
	}

	internal suspend fun onDateSelected(date: String) {
		withContext(Dispatchers.Main) {
			binding.tvDate.setText(DateUtils.changeDateFormat(date))
		}
		withContext(Dispatchers.IO) {
			selectedDate = DateUtils.changeDateFormatForHistory(date)
		}
		// Runs after selectedDate is set by the IO block, so the reload uses the new date.
		refreshData()
	}
}
