/* Stand-in for MPAndroidChart (not served by Maven Central): a line at one value of an axis; not drawn
 * by the stand-in chart. */
package com.github.mikephil.charting.components;

public class LimitLine {
    private int lineColor;
    private float lineWidth;

    /**
     * The limit and label are ignored, unlike MPAndroidChart.
     */
    public LimitLine(float limit, String label) { }

    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }

    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }
}
