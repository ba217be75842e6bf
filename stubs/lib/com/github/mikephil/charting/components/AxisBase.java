/* Stand-in for MPAndroidChart (not served by Maven Central): what the chart's axes share: range, label values, label
 * format, grid lines and limit lines. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final int MAX_LABELS = 100;

    /** The values the axis currently labels, lowest first. */
    public float[] mEntries = new float[0];

    private boolean drawGridLines = true;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private ValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** About how many labels the axis shows; force is accepted for the callers and not used. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The smallest step between two labels, used when granularity is enabled. */
    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the lowest value of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the highest value of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's text, or the value with at most two decimals. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return new DecimalFormat("#.##").format(value);
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /**
     * Sets the axis range from the data's range (values fixed by setAxisMinimum/Maximum stay; a
     * single value gets one unit either side) and labels it.
     */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        if (!customAxisMin) {
            axisMinimum = dataMin;
        }
        if (!customAxisMax) {
            axisMaximum = dataMax;
        }
        computeEntries(axisMinimum, axisMaximum);
    }

    /** Fills mEntries with the label values from min to max, about labelCount of them on whole steps. */
    public void computeEntries(double min, double max) {
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) {
            mEntries = new float[] {(float) min};
            return;
        }
        double interval = interval(range);
        double first = Math.ceil(min / interval) * interval;
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= max + interval * 1e-6 && values.size() < MAX_LABELS; v += interval) {
            values.add((float) v);
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = values.get(i);
        }
    }

    /**
     * The step between labels for a range: a whole multiple of the granularity when it is enabled,
     * otherwise 1, 2 or 5 times a power of ten.
     */
    protected double interval(double range) {
        double raw = range / Math.max(1, labelCount - 1);
        if (granularityEnabled && granularity > 0) {
            return Math.max(granularity, Math.ceil(raw / granularity) * granularity);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1;
        return step * magnitude;
    }
}
