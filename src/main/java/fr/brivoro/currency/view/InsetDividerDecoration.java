/*
 * Draws a divider drawable under each child attached to a RecyclerView, inset 12 dp from both
 * edges. The drawable is loaded once in the constructor and reused. onDraw recomputes its bounds
 * for each child on every draw pass, so only attached rows get a divider.
 */
package fr.brivoro.currency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.utils.DensityUtils;

/**
 *
 * Draws an inset divider below each row
 *
 **/
public final class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once and shared by all rows; only its bounds change between draw calls.
     */
    private Drawable dividerDrawable;

    /**
     * Constructor
     *
     * @param context The context
     */
    public InsetDividerDecoration(Context context) {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_row);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both insets come from the same 12f conversion, so the divider is centred: with a 1080 px
        // wide list and a 36 px inset, it spans x = 36 to 1044.
        int left = (int) DensityUtils.dpToPx(12f, parent.getContext());
        int right = parent.getWidth() - (int) DensityUtils.dpToPx(12f, parent.getContext());
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, so it does not overlap the row's
            // content, and its height is the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerDrawable.getIntrinsicHeight();

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }
    }
}
