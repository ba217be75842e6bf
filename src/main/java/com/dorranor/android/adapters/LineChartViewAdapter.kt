/*
 * Shows each DataModel as a card with a title, a time, min/avg/max figures, an optional bpm row
 * and a line chart of entries parsed by Gson from the model's data field. setList swaps in a new
 * list, and onBindViewHolder passes each item to ViewHolder.bind, which resets the chart, sorts
 * entries by x, sets up the axes, zoom and marker, and scrolls to the newest entry. Each holder
 * owns one global-layout listener that rebuilds dashed Y limit lines from the axis's computed
 * label values. Scale and drag gestures retune the X label granularity and rebuild those lines.
 */
package com.dorranor.android.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorranor.android.R
import com.dorranor.android.databinding.ChartItemViewBinding
import com.dorranor.android.models.DataModel
import com.dorranor.android.utils.CustomMarkerView
import com.dorranor.android.utils.DateUtils
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LineChartViewAdapter :
    RecyclerView.Adapter<LineChartViewAdapter.ViewHolder>() {
    /**
     * setList stores the caller's list itself rather than a copy, and getList hands back the same
     * instance, so changes made through either reference show up here without a notify call.
     */
    private var itemList: ArrayList<DataModel> = ArrayList()

    inner class ViewHolder(val binding: ChartItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
        // This is a single instance per holder, so bind can remove it by reference before adding
        // it again and keep at most one registration.
        private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateYAxisLimitLines() }

        init {
            // The listener leaves the window with the chart (recycled, or its list replaced).
            binding.lineChart.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            })
        }

        @SuppressLint("SetTextI18n")
        fun bind(dataModel: DataModel, position: Int) {
            itemView.apply {
                binding.tvTitle.text = dataModel.title
                // A null or zero latestDate shows no time; when chart entries exist, the newest
                // entry's time replaces this below.
                binding.tvCurrentTime.text =
                    if (dataModel.latestDate == null || dataModel.latestDate == 0L) "" else DateUtils.getLatestTime(dataModel.latestDate!!)

                // The title is matched against a string resource, and only that title hides the
                // three statistic rows.
                if (dataModel.title == this.context.resources.getString(R.string.total_steps)) {
                    binding.llMinimumValue.visibility = View.GONE
                    binding.llAverageValue.visibility = View.GONE
                    binding.llMaximumValue.visibility = View.GONE
                } else {
                    // "#.##" keeps at most two decimals, e.g. 72.456 shows as "72.46"; a null
                    // avgValue formats 0 as "0", and null min or max values show "0".
                    val df = DecimalFormat("#.##")
                    binding.tvMinimumValue.text = (dataModel.minValue ?: "0").toString()
                    binding.tvAverageValue.text = df.format(dataModel.avgValue ?: 0)
                    binding.tvMaximumValue.text = (dataModel.maxValue ?: "0").toString()

                    binding.llMinimumValue.visibility = View.VISIBLE
                    binding.llAverageValue.visibility = View.VISIBLE
                    binding.llMaximumValue.visibility = View.VISIBLE
                }
                // The bpm row is shown only when currentBpm is non-null.
                if (dataModel.currentBpm != null) {
                    binding.bpmView.visibility =View.VISIBLE
                    binding.tvBpmValue.text = (dataModel.currentBpm ?: "0").toString()
                } else {
                    binding.bpmView.visibility = View.GONE
                }

                var list = arrayListOf<Entry>()
                // A null data field leaves the list empty, so the chart stays cleared and bind
                // returns early.
                if (dataModel.data != null) {
                    val type: Type = object : TypeToken<ArrayList<Entry?>?>() {}.type
                    list = Gson().fromJson<ArrayList<Entry>>(dataModel.data, type)
                }
                // The chart is cleared before the early returns, so a recycled holder never keeps
                // the previous item's line.
                binding.lineChart.clear()
                binding.lineChart.notifyDataSetChanged()
                binding.lineChart.invalidate()
                if (list.isEmpty()) {
                    return
                }
                val sortedList = list.sortedBy { it.x }
                if (sortedList.isEmpty()) {
                    return
                }
                // x values are millis since the start of the readings' day (DateUtils.getChartX), so
                // the last sorted entry is the latest reading.
                val dayStart = DateUtils.getDayStart(dataModel.latestDate ?: 0)
                // Example: a last x of 3,600,000 shows the time one hour after dayStart.
                binding.tvCurrentTime.text = DateUtils.getLatestTime(dayStart + sortedList[sortedList.size - 1].x.toLong())
                val dataSet = LineDataSet(sortedList, "Label").apply {
                    setDrawFilled(true)
                    fillDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_fill)
                    color = ContextCompat.getColor(context, R.color.orange_FFF2634A)
                    setDrawCircles(false)
                    mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    lineWidth = 1.0f
                    valueTextSize = 10f
                    setDrawValues(false)
                }

                // At most half the x span is visible at once; entries spanning two hours
                // (7,200,000 ms) show at most one hour.
                val defaultZoom = 0.5f

                // The view starts scrolled to the latest x value.
                val latestX = sortedList.lastOrNull()?.x ?: 0f

                // The non-null assertion holds because the list was checked as non-empty above.
                val firstX = sortedList.firstOrNull()?.x!!

                binding.lineChart.setVisibleXRangeMinimum(3f)
                val maxRange = (latestX - firstX) * defaultZoom
                binding.lineChart.setVisibleXRangeMaximum(maxRange)
                binding.lineChart.setExtraOffsets(10f, 10f, 20f, 10f)

                val lineData = LineData(dataSet)
                binding.lineChart.apply {
                    description.isEnabled = false
                    setTouchEnabled(true)
                    isDragEnabled = true
                    setScaleEnabled(true)
                    setPinchZoom(true)

                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.setDrawGridLines(false)
                    xAxis.setLabelCount(5, false)
                    // Example: a last x of 600,000 with 11 entries gives 60,000 (one minute).
                    // adjustXAxisLabels at the end of bind replaces this value.
                    xAxis.granularity = (sortedList.lastOrNull()?.x ?: 0f) / (sortedList.size - 1)
                    xAxis.isGranularityEnabled = true
                    xAxis.valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // The x value is an offset from dayStart, so x 5,400,000 prints as the
                            // HH:mm time 90 minutes after dayStart.
                            val timeInMillis = dayStart + value.toLong() // Timestamp in milliseconds
                            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                            return sdf.format(Date(timeInMillis))
                        }
                    }
                    xAxis.setAvoidFirstLastClipping(true)
                    axisLeft.setDrawGridLines(false)
                    axisRight.isEnabled = false
                    legend.isEnabled = false
                    // The marker receives the same dayStart as the axis formatter.
                    marker = CustomMarkerView(context, R.layout.custom_marker_view, dayStart)
                    data = lineData // Attach data to the chart

                    // The axis runs from the first x to the last x plus 2.5% of the span; a span
                    // of 7,200,000 ms adds 180,000 ms of right padding.
                    xAxis.axisMinimum = sortedList.firstOrNull()?.x ?: 0f
                    val maxRange = ((sortedList.lastOrNull()?.x ?: 0f) - sortedList.firstOrNull()?.x!!) * 0.5f
                    val rightSpacing = ((sortedList.lastOrNull()?.x ?: 0f) - sortedList.firstOrNull()?.x!!) * 0.025f
                    // This repeats the earlier call after the data is attached, because the
                    // library derives the zoom limit from the axis range, and that range needs
                    // data.
                    setVisibleXRangeMaximum(maxRange)
                    xAxis.axisMaximum = (sortedList.lastOrNull()?.x ?: 0f) + rightSpacing

                    // This caps zooming in at twice the base scale on each axis.
                    viewPortHandler.setMaximumScaleX(2f)
                    viewPortHandler.setMaximumScaleY(2f)
                    xAxis.setLabelCount(5, false)

                    notifyDataSetChanged()
                    invalidate()
                    // Limit lines are placed at the Y-axis label positions, which change after
                    // layout, so they are rebuilt on each global layout; one listener a holder,
                    // however often it is bound.
                    updateYAxisLimitLines()
                    viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

                    onChartGestureListener = object : OnChartGestureListener {
                        // Zooming changes which Y labels the axis computes, so the label
                        // granularity is retuned and the limit lines are rebuilt.
                        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                            adjustXAxisLabels()
                            updateYAxisLimitLines()
                        }

                        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                            adjustXAxisLabels()
                            updateYAxisLimitLines()
                            val rightSidePoint = (sortedList.lastOrNull()?.x ?: 0f)

                            // moveViewToX places the viewport's left edge at the given x. If a
                            // drag pushes the left edge past the last entry, the view snaps back
                            // so that entry sits at the left edge.
                            if (lowestVisibleX > rightSidePoint) {
                                moveViewToX(rightSidePoint)
                            }
                        }

                        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
                        override fun onChartDoubleTapped(me: MotionEvent?) {}
                        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
                        override fun onChartLongPressed(me: MotionEvent?) {}
                        override fun onChartSingleTapped(me: MotionEvent?) {}
                        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}
                    }

                    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry, h: Highlight) {
                            // Selecting a value forces the data set visible and redraws; clearing
                            // the selection only redraws.
                            dataSet.apply {
                                isVisible = true
                            }
                            binding.lineChart.invalidate()
                        }

                        override fun onNothingSelected() {
                            binding.lineChart.invalidate()
                        }
                    })
                    // The scale-based granularity is applied before the first draw, and then the
                    // viewport's left side moves to latestX.
                    adjustXAxisLabels()
                    binding.lineChart.moveViewToX(latestX)
                }
            }
        }

        // The granularity is in milliseconds and gets finer as zoom grows: scale 6 gives 30 s, 4
        // gives 60 s, 2 gives 120 s, and anything up to 1.5 gives 300 s. The chart redraws only
        // when the value changes, so repeated gesture callbacks within the same band don't force a
        // redraw.
        private fun adjustXAxisLabels() {
            val scale = binding.lineChart.viewPortHandler.scaleX
            val granularity = when {
                scale > 5f -> 30f * 1000
                scale > 3f -> 60f * 1000
                scale > 1.5f -> 120f * 1000
                else -> 300f * 1000
            }
            if (binding.lineChart.xAxis.granularity != granularity) {
                binding.lineChart.xAxis.granularity = granularity
                binding.lineChart.invalidate()
            }
        }

        // A line is drawn at every step-th label value from mEntries, the values the axis last
        // computed. Example: 13 labels give a step of 2, so 7 lines at indices 0, 2, …, 12. With
        // fewer than 12 labels, every label gets a line. With no labels the range is empty and no
        // line is added. The lines carry no label text.
        private fun updateYAxisLimitLines() {
            val yAxis = binding.lineChart.axisLeft
            yAxis.removeAllLimitLines() // Clear old lines
            val yValues = yAxis.mEntries // Existing Y-axis labels
            val step = maxOf(1, yValues.size / 6) // Dynamically calculate interval based on label count
            for (i in 0..yValues.size - 1 step step) { // Use fewer labels
                val limitLine = LimitLine(yValues[i], "").apply {
                    lineColor = Color.GRAY
                    lineWidth = 1f
                    enableDashedLine(10f, 10f, 0f)
                }
                yAxis.addLimitLine(limitLine)
            }
            binding.lineChart.invalidate() // Refresh chart
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            ChartItemViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = itemList[position]
        viewHolder.bind(item, position)
    }

    /**
     * The given list replaces the current one, and every row is rebound.
     */
    fun setList(itemsList: ArrayList<DataModel>) {
        itemList = itemsList
        notifyDataSetChanged()
    }

    fun getList(): ArrayList<DataModel> {
        return itemList
    }
}
