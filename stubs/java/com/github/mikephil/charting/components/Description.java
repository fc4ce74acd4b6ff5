// Stand-in for MPAndroidChart 3.0's Description: a text drawn on the chart, by default at its bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description {

    private String text = "";
    private Paint.Align textAlign = Paint.Align.RIGHT;
    private float x = Float.NaN;
    private float y = Float.NaN;
    private float textSize = 8f;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    /** Where the text is drawn, in pixels from the chart's top left corner. */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** NaN until setPosition is called. */
    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    /** Size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
