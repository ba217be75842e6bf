/* Stand-in for MPAndroidChart (not served by Maven Central): the chart's zoom. The stand-in chart always
 * shows its whole data at scale 1 and does not zoom. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    public float getScaleX() { return 1f; }
    public void setMaximumScaleX(float max) { }
    public void setMaximumScaleY(float max) { }
}
