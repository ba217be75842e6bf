/* Stand-in for MPAndroidChart (not served by Maven Central): what the chart's axes share; the stand-in
 * draws no axis, so it only keeps the values callers read back. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private float axisMaximum;
    private ValueFormatter valueFormatter;

    /**
     * Ignored here; MPAndroidChart draws grid lines and uses the label count.
     */
    public void setDrawGridLines(boolean enabled) { }
    public void setLabelCount(int count, boolean force) { }

    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }

    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }

    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public void addLimitLine(LimitLine line) { }
    public void removeAllLimitLines() { }
}
