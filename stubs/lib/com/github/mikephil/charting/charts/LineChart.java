/* Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by Maven Central): a plain View that keeps
 * the LineData it is given and draws each visible data set as a polyline scaled to the view. No touch, zoom,
 * scrolling, axes, labels, limit lines or marker. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private static final int Y_LABELS = 6;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private OnChartGestureListener onChartGestureListener;
    private boolean dragEnabled = true;
    private float lowestVisibleX;
    /** The data's minimum x, maximum x, minimum y, maximum y, as of the last notifyDataSetChanged. */
    private final float[] bounds = new float[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Takes the data's bounds and spreads the left axis' Y_LABELS label values evenly over its y range. */
    public void notifyDataSetChanged() {
        bounds[0] = bounds[2] = Float.MAX_VALUE;
        bounds[1] = bounds[3] = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    bounds[0] = Math.min(bounds[0], e.getX());
                    bounds[1] = Math.max(bounds[1], e.getX());
                    bounds[2] = Math.min(bounds[2], e.getY());
                    bounds[3] = Math.max(bounds[3], e.getY());
                }
            }
        }
        // MPAndroidChart rounds label values to a tidy interval and honours a set axis minimum or
        // maximum; here they run exactly from the data's minimum to its maximum, so y from 10 to
        // 60 gives 10, 20, 30, 40, 50, 60.
        axisLeft.mEntries = new float[bounds[2] > bounds[3] ? 0 : Y_LABELS];
        for (int i = 0; i < axisLeft.mEntries.length; i++) {
            axisLeft.mEntries[i] = bounds[2] + (bounds[3] - bounds[2]) * i / (Y_LABELS - 1);
        }
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public OnChartGestureListener getOnChartGestureListener() { return onChartGestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { onChartGestureListener = listener; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    /**
     * Ignored here; MPAndroidChart limits how much of the x range is shown at once.
     */
    public void setVisibleXRangeMinimum(float range) { }
    public void setVisibleXRangeMaximum(float range) { }
    public void setExtraOffsets(float left, float top, float right, float bottom) { }

    /** The x last moved to; the stand-in still draws the whole x range. */
    public float getLowestVisibleX() { return lowestVisibleX; }
    public void moveViewToX(float x) { lowestVisibleX = x; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // Scaling uses only the data bounds; unlike MPAndroidChart, a set axis minimum or maximum
        // does not change the drawn range.
        float spanX = bounds[1] > bounds[0] ? bounds[1] - bounds[0] : 1f;
        float spanY = bounds[3] > bounds[2] ? bounds[3] - bounds[2] : 1f;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            // Segments are straight even when the data set's mode is HORIZONTAL_BEZIER, which
            // MPAndroidChart draws as a smoothed curve.
            Path path = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = (e.getX() - bounds[0]) / spanX * getWidth();
                float y = getHeight() - (e.getY() - bounds[2]) / spanY * getHeight();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
