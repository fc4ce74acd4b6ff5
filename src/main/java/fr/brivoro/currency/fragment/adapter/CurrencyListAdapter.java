package fr.brivoro.currency.fragment.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Recycler view adapter over a list of items, some of which can be selected. Selections are
 * positions into items.
 */
public abstract class CurrencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shown items, set by the subclass
     */
    protected List items;

    /**
     * Positions of the selected items
     */
    public final Set<Integer> selectedPositions = new TreeSet<>();

    /**
     * Selection mode: 1 normally, 2 while the favorites action mode is on
     */
    public int selectionMode = 1;

    /**
     * Tell if an item is selected
     *
     * @param position item position
     * @return true if the item is selected
     */
    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Select or unselect an item and refresh its row
     *
     * @param position item position
     * @param selected true to select the item, false to unselect it
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        // A payload rebinds the same holder, so a row being dragged keeps its view.
        notifyItemChanged(position, selected);
    }

    /**
     * Unselect every item. The caller refreshes the rows.
     */
    public void clearSelections() {
        selectedPositions.clear();
    }

    /**
     * Get an item
     *
     * @param position item position
     * @return the item
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
