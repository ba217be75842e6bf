/* Stand-in for MPAndroidChart (not served by Maven Central): the names of the touch gestures a chart reports;
 * the stand-in chart reports none. */
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    /**
     * Empty here; MPAndroidChart names gestures such as DRAG and FLING.
     */
    public enum ChartGesture { }
}
