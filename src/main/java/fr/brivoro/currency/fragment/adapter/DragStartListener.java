package fr.brivoro.currency.fragment.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Listener told when a row asks to be dragged
 */
public interface DragStartListener {

    /**
     * Called when the row's order handle is touched
     *
     * @param viewHolder holder of the row to drag
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
