/* Stand-in for MPAndroidChart (not served by Maven Central): a value axis of the chart (left or right). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** The values the axis labels, lowest first; the chart sets them from its data's y range. */
    public float[] mEntries = new float[0];
}
