/*
 * Tests the screen that adds a favourite, starting from the flag-enabled first-run state. Its
 * recycler lists only currencies that are not yet favourites, and the toolbar search narrows that
 * list. Tapping a row appends that currency to the stored favourites and finishes the screen. The
 * shown helper reads titles from bound view holders, so it needs every row laid out, which holds
 * for these short lists.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Add a favourite: the list of non-favourites, its search and a tap that saves the currency last. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CurrencyActivityTest {

    private static List<String> shown(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a
            // longer list would throw here.
            names.add(((TextView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.currency_title))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void listsNonFavouritesSearchesAndSavesATappedOneLast() {
        TestState.firstRunDoneWithFlags();
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
        TestState.settle();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // With USD, EUR, GBP and JPY already favourites, only these three remain, in this order.
        assertEquals(Arrays.asList("Canadian Dollar", "Svensk krona", "Swiss Franc"), shown(recycler));

        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.curency_search));
        // The accented query still finds Canadian Dollar, so matching ignores accents; false sets
        // the text without submitting it.
        search.setQuery("dóllar", false);
        TestState.settle();
        assertEquals(Collections.singletonList("Canadian Dollar"), shown(recycler));

        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestState.settle();
        List<String> codes = new ArrayList<>();
        for (Currency currency : CurrencyRepository.getFavoriteCurrencies()) {
            codes.add(currency.getCode());
        }
        // The tapped CAD is stored after the four existing favourites, which keep their order.
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "CAD"), codes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchStillFiltersAfterTheScreenIsRecreated() {
        TestState.firstRunDoneWithFlags();
        // recreate destroys and rebuilds the activity, so this checks that the search and the list
        // are wired to the new instance.
        CurrencyActivity activity = Robolectric.buildActivity(CurrencyActivity.class).setup().recreate().get();
        TestState.settle();
        Toolbar toolbar = activity.findViewById(R.id.settings_toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.curency_search))).setQuery("franc", false);
        TestState.settle();
        assertEquals(Collections.singletonList("Swiss Franc"), shown((RecyclerView) activity.findViewById(R.id.recycler)));
    }
}
