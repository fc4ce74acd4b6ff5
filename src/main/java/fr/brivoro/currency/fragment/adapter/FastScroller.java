package fr.brivoro.currency.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.brivoro.currency.utils.DensityUtils;

/**
 * Fast scroller shown beside a recycler view. Its handle follows the list's scroll, dragging the
 * handle scrolls the list, and the bubble shows the section name of the row at the handle. The
 * bubble and the handle are inflated into this view and set by its user.
 */
public class FastScroller extends LinearLayout {

    /**
     * Bubble showing the section name, visible while the handle is dragged
     */
    public TextView bubble;

    /**
     * Handle, selected while it is dragged
     */
    public View handle;

    /**
     * Scrolled list; its adapter is a SectionNameProvider and its layout manager a LinearLayoutManager
     */
    private RecyclerView recyclerView;

    /**
     * Moves the handle when the list scrolls
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // While the handle is dragged, the handle moves the list and not the other way round.
            if (handle != null && !handle.isSelected()) {
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float proportion = range > 0 ? rv.computeVerticalScrollOffset() / (float) range : 0f;
                handle.setY(proportion * (getHeight() - handle.getHeight()));
            }
        }
    };

    /**
     * FastScroller constructor
     *
     * @param context context
     * @param attrs   XML attributes
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bubble sits left of the handle
        setOrientation(HORIZONTAL);
    }

    /**
     * Set the list to scroll
     *
     * @param recyclerView list
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's column (with a 16dp margin) starts a drag; other
                // touches are left to the views below.
                if (handle == null || recyclerView == null
                        || event.getX() < handle.getX() - DensityUtils.dpToPx(16, getContext())) {
                    return false;
                }
                handle.setSelected(true);
                if (bubble != null) {
                    bubble.setVisibility(VISIBLE);
                }
                dragHandle(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                dragHandle(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                if (bubble != null) {
                    bubble.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Center the handle on the touch, scroll the list to the same proportion and show the
     * section name of the row at the handle
     *
     * @param y touch ordinate in this view
     */
    private void dragHandle(float y) {
        int span = getHeight() - handle.getHeight();
        float top = Math.max(0, Math.min(span, y - handle.getHeight() / 2f));
        handle.setY(top);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            // For example, the handle halfway down on 101 rows shows row 50 at the top.
            int position = Math.round((span > 0 ? top / span : 0f) * (count - 1));
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            if (bubble != null) {
                bubble.setText(((SectionNameProvider) adapter).getSectionName(position));
                float bubbleTop = top + (handle.getHeight() - bubble.getHeight()) / 2f;
                bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), bubbleTop)));
            }
        }
    }

    /**
     * Adapter giving the section name of its rows
     */
    public interface SectionNameProvider {

        /**
         * Get the section name shown in the bubble
         *
         * @param position row position
         * @return section name, e.g. the first letter of the row's title
         */
        String getSectionName(int position);

    }
}
