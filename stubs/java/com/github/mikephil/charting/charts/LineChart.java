// Stand-in for MPAndroidChart 3.0's LineChart: a View that keeps what it is given and draws it plainly:
// the data sets as lines (colour, width, fill), the axes' grid and labels (x labels through the x axis' value
// formatter), the description and the legend. A touch shows the marker at the nearest entry. No zoom, no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private IMarker marker;
    private boolean drawMarkers = true;
    private float extraTopOffset;
    private Highlight highlight;
    private Entry highlighted;

    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    // Plotting area and value ranges of the last draw, also used to find the touched entry.
    private final RectF content = new RectF();
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    /** Drops the data (and the touched entry). */
    public void clear() {
        setData(null);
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

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /** Extra space above the plotting area, in pixels. */
    public void setExtraTopOffset(float offset) {
        // Stored and used as is; MPAndroidChart converts this offset from dp to pixels.
        extraTopOffset = offset;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    /** This stand-in never zooms: the setting is accepted and has no effect. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in never zooms: the setting is accepted and has no effect. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    private boolean hasEntries() {
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                if (set.getEntryCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private float px(float x) {
        return content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    private float widestLabel(YAxis axis) {
        float widest = 0;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, paint.measureText(label(axis, minY + (maxY - minY) * i / (axis.getLabelCount() - 1))));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        if (!hasEntries()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Value ranges, with a little room above and below the line
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxX == minX) {
            minX -= 1;
            maxX += 1;
        }
        float space = maxY == minY ? Math.max(1, Math.abs(maxY)) * 0.1f : (maxY - minY) * 0.1f;
        minY -= space;
        maxY += space;

        // Plotting area: room for the axis labels and an outside legend
        paint.setTextSize(10 * dp);
        float textHeight = paint.getFontSpacing();
        float legendHeight = legend.getTextSize() * dp * 1.5f + legend.getYOffset();
        boolean legendOutside = !legend.isDrawInsideEnabled();
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.isDrawLabelsEnabled() ? textHeight + 4 * dp : 0;
        content.set(getPaddingLeft() + 8 * dp + (axisLeft.isDrawLabelsEnabled() ? widestLabel(axisLeft) + 4 * dp : 0),
                getPaddingTop() + 8 * dp + extraTopOffset + (xBottom ? 0 : xLabels)
                        + (legendOutside && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0),
                getWidth() - getPaddingRight() - 8 * dp - (axisRight.isDrawLabelsEnabled() ? widestLabel(axisRight) + 4 * dp : 0),
                getHeight() - getPaddingBottom() - 8 * dp - (xBottom ? xLabels : 0)
                        - (legendOutside && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? legendHeight : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // X grid lines, labels and axis line
        paint.setStrokeWidth(dp);
        paint.setTextAlign(Paint.Align.LEFT);
        int count = xAxis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Labels and grid lines are spread evenly from the lowest to the highest x, ends
            // included; the library picks rounded intervals instead.
            float value = minX + (maxX - minX) * i / (count - 1);
            float x = px(value);
            paint.setColor(xAxis.getGridColor());
            // Grid lines, axis lines, labels and the legend are drawn with no check of any enabled
            // or draw-grid flag, which the library honours.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                String text = label(xAxis, value);
                float w = paint.measureText(text);
                float left = Math.max(getPaddingLeft(), Math.min(x - w / 2, getWidth() - getPaddingRight() - w));
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(text, left, xBottom ? content.bottom + 2 * dp + textHeight : content.top - 4 * dp, paint);
            }
        }
        paint.setColor(xAxis.getAxisLineColor());
        float xLine = xBottom ? content.bottom : content.top;
        canvas.drawLine(content.left, xLine, content.right, xLine, paint);

        // Y grid lines, labels and axis lines, left then right
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            boolean left = axis == axisLeft;
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            count = axis.getLabelCount();
            for (int i = 0; i < count; i++) {
                // A single y range, taken from all data sets together, serves both axes; the
                // library scales each set against the axis it depends on.
                float value = minY + (maxY - minY) * i / (count - 1);
                float y = py(value);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
                if (axis.isDrawLabelsEnabled()) {
                    paint.setColor(axis.getTextColor());
                    canvas.drawText(label(axis, value), left ? content.left - 4 * dp : content.right + 4 * dp, y + textHeight / 3, paint);
                }
            }
            paint.setColor(axis.getAxisLineColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }

        // Lines (fill under them if set), circles and values
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), content.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getColor());
                    // The circle radius of 4 dp and the white 2 dp hole are fixed here and ignore
                    // the data set's circle radius and hole colour, which the library uses.
                    canvas.drawCircle(x, y, 4 * dp, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, 2 * dp, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor());
                    // Values are formatted with the right axis' formatter, where the library uses
                    // the data set's own value formatter.
                    canvas.drawText(label(axisRight, e.getY()), x, y - 6 * dp, paint);
                }
            }
        }

        // Description: where it was placed, else at the bottom right
        String text = description.getText();
        if (text != null && text.length() > 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(description.getTextSize() * dp);
            paint.setTextAlign(description.getTextAlign());
            boolean placed = !Float.isNaN(description.getPositionX());
            canvas.drawText(text, placed ? description.getPositionX() : getWidth() - getPaddingRight() - 8 * dp,
                    placed ? description.getPositionY() : getHeight() - getPaddingBottom() - 8 * dp, paint);
        }

        // Legend: a square of each data set's colour and its label
        paint.setTextSize(legend.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        float square = paint.getTextSize() * 0.8f;
        float width = 0;
        for (ILineDataSet set : data.getDataSets()) {
            width += square + 4 * dp + paint.measureText(String.valueOf(set.getLabel())) + 8 * dp;
        }
        float areaLeft = legendOutside ? getPaddingLeft() : content.left;
        float areaRight = legendOutside ? getWidth() - getPaddingRight() : content.right;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? areaLeft + 4 * dp
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? areaRight - width
                : (areaLeft + areaRight - width) / 2;
        float baseline;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            baseline = (legendOutside ? getPaddingTop() + extraTopOffset : content.top) + legend.getYOffset() + paint.getTextSize();
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            baseline = (legendOutside ? getHeight() - getPaddingBottom() : content.bottom) - legend.getYOffset() - paint.descent();
        } else {
            baseline = content.centerY();
        }
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - square, x + square, baseline, paint);
            x += square + 4 * dp;
            paint.setColor(legend.getTextColor());
            canvas.drawText(String.valueOf(set.getLabel()), x, baseline, paint);
            x += paint.measureText(String.valueOf(set.getLabel())) + 8 * dp;
        }

        // The touched entry: indicator lines and the marker
        if (highlight != null && highlight.getDataSetIndex() < data.getDataSets().size()
                && data.getDataSets().get(highlight.getDataSetIndex()).isHighlightEnabled()) {
            ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            float hx = px(highlight.getX());
            float hy = py(highlight.getY());
            if (set.isDrawHighlightIndicators()) {
                // The indicators take the set's line colour; the library draws them in the set's
                // highlight colour.
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp);
                canvas.drawLine(hx, content.top, hx, content.bottom, paint);
                canvas.drawLine(content.left, hy, content.right, hy, paint);
            }
            if (drawMarkers && marker != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, hx, hy);
            }
        }
    }

    /** A touch (or drag) highlights the entry nearest to it along x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || content.width() <= 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                ILineDataSet set = data.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    // Only the x distance counts, across all sets, and a tie keeps the earlier
                    // entry; the library also weighs the y distance to choose among data sets.
                    float distance = Math.abs(px(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        highlighted = e;
                        highlight = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            invalidate();
        }
        return true;
    }
}
