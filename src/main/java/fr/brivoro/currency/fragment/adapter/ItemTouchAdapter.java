package fr.brivoro.currency.fragment.adapter;

/**
 * Adapter whose rows can be moved or removed by touch
 */
public interface ItemTouchAdapter {

    /**
     * Move an item
     *
     * @param fromPosition current position of the item
     * @param toPosition   new position of the item
     * @return true if the item moved
     */
    boolean moveItem(int fromPosition, int toPosition);

    /**
     * Remove an item
     *
     * @param position position of the item
     */
    void removeItem(int position);

}
