/*
 * Draws a polyline through the given points, spaced evenly from left to right and scaled so the
 * largest value reaches the top of the plot area, with each point's label centred under it. onDraw
 * stores each point's pixel position in its anchor point, and onTouchEvent reads those anchors to
 * find the point nearest a tap, so a tap uses the positions from the last draw. When selectedMode
 * is 1, lifting the finger selects that point, a filled dot is drawn on it, and the listener
 * receives the point.
 */
package com.dravevia.libros_books.widget.jgraph.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravevia.libros_books.widget.chart.model.GraphPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Line graph: the points are spread evenly across the width, scaled to the largest value, with
 * their labels along the bottom. In selected mode 1 a tap selects the nearest point, marks it and
 * reports it to the listener.
 */
public class JcoolGraph extends View {

    public interface OnDrawSelectedTextListener {
        void onDrawSelectedText(GraphPoint point);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<GraphPoint> points = new ArrayList<>();
    private int selectedMode;
    private int selected = -1;
    private int above;
    private OnDrawSelectedTextListener listener;

    public JcoolGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNormalColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedMode(int mode) {
        selectedMode = mode;
    }

    /**
     * Space in pixels kept free above the highest point.
     */
    public void setAbove(int above) {
        this.above = above;
        invalidate();
    }

    public void setGraphData(List<GraphPoint> data) {
        points = data;
        // The selection index belongs to the old list, so it is reset.
        selected = -1;
        invalidate();
    }

    public void setOnDrawSelectedText(OnDrawSelectedTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.isEmpty()) return;
        float max = 0;
        for (GraphPoint p : points) max = Math.max(max, p.getValue());
        // Two text heights are kept free at the bottom for labels, and on each side so the first
        // and last labels fit.
        float bottom = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 2;
        float top = getPaddingTop() + above;
        float left = getPaddingLeft() + textPaint.getTextSize() * 2;
        float width = getWidth() - getPaddingRight() - textPaint.getTextSize() * 2 - left;
        // With 5 points over a 400px width, step is 100 and x runs left, left + 100, ... left +
        // 400; a single point sits in the middle.
        float step = points.size() > 1 ? width / (points.size() - 1) : 0;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            GraphPoint p = points.get(i);
            float x = points.size() > 1 ? left + step * i : left + width / 2;
            // Values scale linearly: with max 50, a value of 25 lands halfway between bottom and
            // top; all-zero data lies flat on the bottom line.
            float y = max > 0 ? bottom - (bottom - top) * p.getValue() / max : bottom;
            p.getAnchorPoint().set(x, y);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            // All labels share one baseline, half a text height above the bottom padding.
            canvas.drawText(p.getLabel(), x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
        }
        canvas.drawPath(path, linePaint);
        if (selected >= 0 && selected < points.size()) {
            GraphPoint p = points.get(selected);
            // The line paint is borrowed in fill style for a dot twice the stroke width, then
            // switched back so the next path is stroked again.
            linePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(p.getAnchorPoint().x, p.getAnchorPoint().y, linePaint.getStrokeWidth() * 2, linePaint);
            linePaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In other modes, or with no data, touches go to the default View handling.
        if (selectedMode != 1 || points.isEmpty()) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            // Only horizontal distance counts; on a tie the earlier point is kept.
            for (int i = 1; i < points.size(); i++) {
                if (Math.abs(points.get(i).getAnchorPoint().x - event.getX())
                        < Math.abs(points.get(nearest).getAnchorPoint().x - event.getX())) nearest = i;
            }
            selected = nearest;
            invalidate();
            if (listener != null) listener.onDrawSelectedText(points.get(nearest));
        }
        // Every event is consumed from the down onwards, so the up reaches this view.
        return true;
    }
}
