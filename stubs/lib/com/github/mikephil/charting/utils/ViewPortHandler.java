/* Stand-in for MPAndroidChart (not served by Maven Central): the chart's zoom. scaleX 1 shows the whole x range,
 * 2 half of it. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;

    public float getScaleX() {
        return scaleX;
    }

    /** Set by the chart, which keeps it within the limits. */
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getMaximumScaleX() {
        return maxScaleX;
    }

    public void setMaximumScaleX(float max) {
        maxScaleX = max;
    }

    /** Kept for the callers; the stand-in chart does not zoom vertically. */
    public float getMaximumScaleY() {
        return maxScaleY;
    }

    public void setMaximumScaleY(float max) {
        maxScaleY = max;
    }
}
