package fr.brivoro.currency.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Touch callback moving rows up and down through the adapter. Drags start from the row's order
 * handle (DragStartListener), so a long press does not start one, and rows are not swiped.
 */
public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * Adapter moving the items
     */
    private final ItemTouchAdapter adapter;

    /**
     * DragCallback constructor
     *
     * @param adapter adapter moving the items
     */
    public DragCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Never called: swiping is off.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
