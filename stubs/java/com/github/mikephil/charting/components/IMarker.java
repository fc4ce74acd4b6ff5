// Stand-in for MPAndroidChart 3.0's IMarker: what a chart shows at a touched entry.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    /** Called with the touched entry before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the entry's point (posX, posY), in pixels of the chart. */
    void draw(Canvas canvas, float posX, float posY);
}
