/* Stand-in for MPAndroidChart (not served by Maven Central): a view, inflated from a layout, shown at a
 * selected point; the stand-in chart selects no point, so it is never drawn. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Subclasses fill their views from the selected entry. */
    public void refreshContent(Entry e, Highlight highlight) { }

    /** Where the marker's top-left corner goes relative to the point. */
    public MPPointF getOffset() { return new MPPointF(0f, 0f); }
}
