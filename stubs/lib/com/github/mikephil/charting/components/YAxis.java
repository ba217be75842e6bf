/* Stand-in for MPAndroidChart (not served by Maven Central): a value axis of the chart (left or right); its range
 * is the data's, widened to whole label steps. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        double interval = interval(dataMax - dataMin);
        super.calculate((float) (Math.floor(dataMin / interval) * interval),
                (float) (Math.ceil(dataMax / interval) * interval));
    }
}
