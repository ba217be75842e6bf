/* Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by Maven Central): a View that keeps the
 * LineData it is given and a window over the x range (dragged and pinched by touch), and draws simply: the lines,
 * the axis labels, grid and limit lines, and the marker of a tapped point. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private OnChartGestureListener onChartGestureListener;
    private OnChartValueSelectedListener onChartValueSelectedListener;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final float[] extraOffsets = new float[4];

    /**
     * The x range and the left edge of the visible x window (its width is the range divided by the
     * zoom), in double: x values such as times in millis are too large for float steps.
     */
    private double xMin;
    private double xMax;
    private double lowestVisibleX;

    private Entry selected;
    private Highlight highlight;

    private final RectF content = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private MotionEvent currentEvent;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
        gestureDetector = new GestureDetector(context, new Gestures());
        scaleDetector = new ScaleGestureDetector(context, new Scaling());
    }

    public LineData getData() {
        return data;
    }

    /** Shows new data: the selection is dropped and the ranges are taken from the data. */
    public void setData(LineData data) {
        this.data = data;
        selected = null;
        highlight = null;
        notifyDataSetChanged();
    }

    /** Drops the data; the chart draws nothing until new data is set. */
    public void clear() {
        data = null;
        selected = null;
        highlight = null;
        invalidate();
    }

    /** Recomputes the ranges and axis labels from the current data and keeps the window within them. */
    public void notifyDataSetChanged() {
        if (!hasEntries()) {
            return;
        }
        float dataXMin = Float.MAX_VALUE;
        float dataXMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(dataXMin, dataXMax);
        xMin = xAxis.getAxisMinimum();
        xMax = xAxis.getAxisMaximum();
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
        keepWindowInRange();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The narrowest x span that zooming in may show. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        keepWindowInRange();
    }

    /** The widest x span shown at once. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        keepWindowInRange();
    }

    /** Extra space in dp around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return onChartGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        onChartGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        onChartValueSelectedListener = listener;
    }

    public float getLowestVisibleX() {
        return (float) lowestVisibleX;
    }

    /** Scrolls the window so that its left edge is at x, as far as the range allows. */
    public void moveViewToX(float x) {
        lowestVisibleX = x;
        keepWindowInRange();
        invalidate();
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private double visibleWidth() {
        return (xMax - xMin) / viewPortHandler.getScaleX();
    }

    /** Keeps the zoom within its limits (the widest span wins over the zoom cap) and the window within the range. */
    private void keepWindowInRange() {
        double range = xMax - xMin;
        if (range <= 0) {
            viewPortHandler.setScaleX(1f);
            lowestVisibleX = xMin;
            return;
        }
        double maxScale = viewPortHandler.getMaximumScaleX();
        if (visibleXRangeMinimum > 0) {
            maxScale = Math.min(maxScale, range / visibleXRangeMinimum);
        }
        double minScale = visibleXRangeMaximum > 0 ? Math.max(1, range / visibleXRangeMaximum) : 1;
        double scale = Math.max(minScale, Math.min(maxScale, viewPortHandler.getScaleX()));
        viewPortHandler.setScaleX((float) scale);
        lowestVisibleX = Math.max(xMin, Math.min(xMax - visibleWidth(), lowestVisibleX));
    }

    private float toPixelX(float x) {
        if (!(visibleWidth() > 0)) {
            return content.centerX();
        }
        return (float) (content.left + (x - lowestVisibleX) / visibleWidth() * content.width());
    }

    private float toPixelY(float y) {
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    private double toValueX(float pixelX) {
        return lowestVisibleX + (pixelX - content.left) / content.width() * visibleWidth();
    }

    private float axisLabelWidth(AxisBase axis) {
        float width = 0;
        for (float value : axis.mEntries) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + dp(4);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            return;
        }
        float textHeight = textPaint.getFontSpacing();
        boolean bottomLabels = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(dp(extraOffsets[0]) + (axisLeft.isEnabled() ? axisLabelWidth(axisLeft) : 0),
                dp(extraOffsets[1]) + (xAxis.isEnabled() && !bottomLabels ? textHeight : 0),
                getWidth() - dp(extraOffsets[2]) - (axisRight.isEnabled() ? axisLabelWidth(axisRight) : 0),
                getHeight() - dp(extraOffsets[3]) - (xAxis.isEnabled() && bottomLabels ? textHeight : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        double highestVisibleX = lowestVisibleX + visibleWidth();
        xAxis.computeEntries(lowestVisibleX, highestVisibleX);

        drawGridAndLimitLines(canvas);

        int saved = canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) {
            if (set.isVisible() && !set.getEntries().isEmpty()) {
                drawDataSet(canvas, set);
            }
        }
        canvas.restoreToCount(saved);

        drawLabels(canvas, textHeight, bottomLabels);

        if (marker != null && selected != null) {
            marker.refreshContent(selected, highlight);
            marker.draw(canvas, toPixelX(selected.getX()), toPixelY(selected.getY()));
        }
    }

    private void drawGridAndLimitLines(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xAxis.mEntries) {
                canvas.drawLine(toPixelX(x), content.top, toPixelX(x), content.bottom, linePaint);
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float y : axis.mEntries) {
                    canvas.drawLine(content.left, toPixelY(y), content.right, toPixelY(y), linePaint);
                }
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                float y = toPixelY(line.getLimit());
                linePaint.setColor(line.getLineColor());
                linePaint.setStrokeWidth(dp(line.getLineWidth()));
                linePaint.setPathEffect(line.getDashPathEffect());
                Path path = new Path();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, linePaint);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    canvas.drawText(line.getLabel(), content.left + dp(4), y - dp(2), textPaint);
                }
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        Path line = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = toPixelX(entries.get(i).getX());
            float y = toPixelY(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (x - prevX) / 2;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(toPixelX(entries.get(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getColor());
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, linePaint);

        if (set.isDrawCirclesEnabled()) {
            linePaint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(3), linePaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            Paint valuePaint = new Paint(textPaint);
            valuePaint.setTextSize(dp(set.getValueTextSize()));
            valuePaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), toPixelX(e.getX()),
                        toPixelY(e.getY()) - dp(5), valuePaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, float textHeight, boolean bottomLabels) {
        if (xAxis.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottomLabels ? content.bottom + textHeight - textPaint.descent() : content.top - textPaint.descent();
            for (float value : xAxis.mEntries) {
                String label = xAxis.getFormattedLabel(value);
                float x = toPixelX(value);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = textPaint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, y, textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float value : axisLeft.mEntries) {
                canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(2),
                        toPixelY(value) + textHeight / 3, textPaint);
            }
        }
        if (axisRight.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (float value : axisRight.mEntries) {
                canvas.drawText(axisRight.getFormattedLabel(value), content.right + dp(2),
                        toPixelY(value) + textHeight / 3, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        currentEvent = event;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        if (scaleEnabled || pinchZoom) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && onChartGestureListener != null) {
            onChartGestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    /** Selects the entry nearest to the tapped x, or nothing when no set is visible. */
    private void select(float pixelX) {
        double x = toValueX(pixelX);
        Entry nearest = null;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
        }
        selected = nearest;
        highlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY());
        if (onChartValueSelectedListener != null) {
            if (nearest != null) {
                onChartValueSelectedListener.onValueSelected(nearest, highlight);
            } else {
                onChartValueSelectedListener.onNothingSelected();
            }
        }
        invalidate();
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragEnabled || content.width() <= 0) {
                return false;
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            lastGesture = ChartTouchListener.ChartGesture.DRAG;
            lowestVisibleX += distanceX / content.width() * visibleWidth();
            keepWindowInRange();
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartSingleTapped(e);
            }
            select(e.getX());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartTouchListener.ChartGesture.FLING;
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }

    /** Pinching zooms the x window around the fingers' focus. */
    private class Scaling extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (content.width() <= 0) {
                return false;
            }
            lastGesture = ChartTouchListener.ChartGesture.PINCH_ZOOM;
            double focus = toValueX(detector.getFocusX());
            float before = viewPortHandler.getScaleX();
            viewPortHandler.setScaleX(before * detector.getScaleFactor());
            keepWindowInRange();
            lowestVisibleX = focus - (detector.getFocusX() - content.left) / content.width() * visibleWidth();
            keepWindowInRange();
            if (onChartGestureListener != null) {
                onChartGestureListener.onChartScale(currentEvent, viewPortHandler.getScaleX() / before, 1f);
            }
            invalidate();
            return true;
        }
    }
}
