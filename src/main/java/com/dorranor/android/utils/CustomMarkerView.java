/*
 * Formats the chart point under the finger into one line of text and places it. MPAndroidChart
 * calls refreshContent on each highlight and getOffset to position the marker.
 */
package com.dorranor.android.utils;

import android.content.Context;
import android.widget.TextView;

import com.dorranor.android.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * The chart's marker on custom_marker_view: the touched point's time (x, in millis since dayStart)
 * and value, e.g. "09:41 AM : 97", drawn centred above the point.
 */
public class CustomMarkerView extends MarkerView {
    private final TextView tvContent;
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");
    private final long dayStart;

    public CustomMarkerView(Context context, int layoutResource, long dayStart) {
        super(context, layoutResource);
        this.dayStart = dayStart;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is truncated to whole millis, so dayStart plus 34,860,000 reads 09:41 AM. The #.##
        // pattern turns 97.456 into 97.46 and 97.0 into 97.
        tvContent.setText(DateUtils.INSTANCE.getLatestTime(dayStart + (long) e.getX()) + " : " + valueFormat.format(e.getY()));
        // super measures and lays out the view after the text is set, so the new width is used.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
