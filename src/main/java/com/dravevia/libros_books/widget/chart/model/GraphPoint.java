package com.dravevia.libros_books.widget.chart.model;

import android.graphics.PointF;

/**
 * One point of a line graph: its value, the label under it, the text shown when it is selected,
 * and where the graph last drew it.
 */
public class GraphPoint {
    private final float value;
    private final String label;
    private String valueText = "";
    private final PointF anchorPoint = new PointF();

    public GraphPoint(float x, float value, String label) {
        this.value = value;
        this.label = label;
        anchorPoint.x = x;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    /**
     * Position of the point in the graph view's pixels, set when the graph is drawn.
     */
    public PointF getAnchorPoint() {
        return anchorPoint;
    }
}
