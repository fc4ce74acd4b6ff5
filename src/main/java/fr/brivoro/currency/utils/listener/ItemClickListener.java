package fr.brivoro.currency.utils.listener;

import android.view.View;

/**
 * Callback for clicks on list items
 */
public interface ItemClickListener {

    /**
     * Called for taps and long presses alike; pLongClick tells them apart.
     */
    void onItemClick(final View pView, final int pPosition, final boolean pLongClick);

}
