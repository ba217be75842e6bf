/* Stand-in for MPAndroidChart (not served by Maven Central): one line of a chart: its entries and colour. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private Drawable fillDrawable;
    private int color;
    private Mode mode;
    private float lineWidth = 1f;
    private float valueTextSize;
    private boolean visible = true;

    public LineDataSet(List<Entry> entries, String label) { this.entries = entries; }
    public List<Entry> getEntries() { return entries; }

    /**
     * Ignored, and the fill drawable is only stored; MPAndroidChart fills the area under the line
     * when drawing filled is enabled.
     */
    public void setDrawFilled(boolean enabled) { }
    public void setDrawCircles(boolean enabled) { }
    public void setDrawValues(boolean enabled) { }

    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }

    /** Width in dp. */
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }

    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
