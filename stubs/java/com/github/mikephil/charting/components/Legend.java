// Stand-in for MPAndroidChart 3.0's Legend: where and how the data sets' labels are drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private int textColor = Color.BLACK;
    private boolean drawInside;
    private float yOffset;
    private float textSize = 10f;

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Inside the plotting area rather than beside it. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    /** Offset in pixels from the top or bottom edge. */
    public void setYOffset(float yOffset) {
        // Stored as given, unlike MPAndroidChart, which takes this offset in dp and converts it to
        // pixels.
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** Size in dp. */
    public void setTextSize(float textSize) {
        // Stored as given, unlike MPAndroidChart, which clamps the size to between 6 and 24 dp and
        // keeps it in pixels, so getTextSize gives a different value there.
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
