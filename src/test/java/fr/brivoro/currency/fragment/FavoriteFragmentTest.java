/*
 * Opens the favourites page of home from the offline first-run state, where USD, EUR, GBP and JPY
 * are stored in that order. It drives the recycler's adapter through clicks, long clicks and
 * moveItem. selectionMode is 1 normally and 2 while rows are being selected, and the home toolbar
 * is hidden during selection. The row helpers read bound view holders, so their positions must be
 * laid out.
 */
package fr.brivoro.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.fragment.adapter.CurrencyRecyclerViewAdapter;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favourites page: selection (action mode), delete and reorder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class FavoriteFragmentTest {

    private HomeActivity activity;
    private RecyclerView recycler;
    private CurrencyRecyclerViewAdapter adapter;

    @Before
    public void setUp() throws IOException {
        TestState.firstRunDoneOffline();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.selectNavItem(R.id.drawer_favorites);
        TestState.settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteFragment) {
                recycler = fragment.getView().findViewById(R.id.recycler);
            }
        }
        adapter = (CurrencyRecyclerViewAdapter) recycler.getAdapter();
    }

    private View row(int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks or long-clicks a row, then settles so the adapter and the selection mode have
     * reacted.
     */
    private void tap(int position, boolean longPress) {
        if (longPress) {
            row(position).performLongClick();
        } else {
            row(position).performClick();
        }
        TestState.settle();
    }

    private static List<String> storedOrder() {
        List<String> codes = new ArrayList<>();
        for (Currency currency : CurrencyRepository.getFavoriteCurrencies()) {
            codes.add(currency.getCode());
        }
        return codes;
    }

    @Test
    public void longPressSelectsAndASecondTapEndsTheMode() {
        tap(1, true);
        assertTrue(adapter.isSelected(1));
        assertTrue(row(1).isActivated());
        // A long press enters selection mode (2) and marks the row activated.
        assertEquals(2, adapter.selectionMode);
        assertEquals(View.GONE, activity.findViewById(R.id.home_toolbar).getVisibility());

        // In selection mode a plain tap toggles the row; unselecting the last one ends the mode
        // and brings the toolbar back.
        tap(1, false);
        assertFalse(adapter.isSelected(1));
        assertEquals(1, adapter.selectionMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_toolbar).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedRows() {
        tap(1, true);
        // A long press selects EUR, then a plain tap adds GBP to the selection.
        tap(2, false);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.favorite_delete),
                View.FIND_VIEWS_WITH_TEXT);
        // The delete action is found by its text among all of the window's views, and the first
        // match is clicked.
        found.get(0).performClick();
        TestState.settle();
        // EUR and GBP leave storage, the adapter drops to two rows, and the mode ends.
        assertEquals(Arrays.asList("USD", "JPY"), storedOrder());
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.selectionMode);
    }

    @Test
    public void movedOrderIsSavedWhenTheModeEnds() {
        tap(0, true);
        // USD moves from the top to position 3, but storage is left untouched while the mode
        // lasts.
        adapter.moveItem(0, 3);
        TestState.settle();
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY"), storedOrder());
        // Leaving the page ends the mode.
        activity.selectNavItem(R.id.drawer_home);
        TestState.settle();
        assertEquals(1, adapter.selectionMode);
        // Once the mode ends the new order is written, with USD now last.
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "USD"), storedOrder());
    }
}
