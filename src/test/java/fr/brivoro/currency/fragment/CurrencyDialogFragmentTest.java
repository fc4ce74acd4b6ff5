/*
 * Starts from the offline first-run state and gives SEK a countries value. setUp then opens the
 * home page, clicks its left selector and keeps the CurrencyDialogFragment that the home
 * fragment's child manager holds under the tag dialog_fragment. search types into the dialog's
 * field and reads back dialog.items, keeping only Currency entries, so any other items in the list
 * are skipped.
 */
package fr.brivoro.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The currency picker dialog, opened from the home page's selector. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CurrencyDialogFragmentTest {

    private Fragment home;
    private CurrencyDialogFragment dialog;

    @Before
    public void setUp() throws IOException {
        TestState.firstRunDoneOffline();
        // SEK gets the unaccented country text suede, so a search for Suède can match only through
        // the countries field with accents folded.
        Currency sek = CurrencyRepository.findFirst(Currency.class, Currency.CODE, "SEK");
        sek.setCountries("suede");
        CurrencyRepository.saveAll(Collections.singletonList(sek));

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestState.settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment;
            }
        }
        // The left selector opens the dialog for the left side, which
        // selectingSetsTheSelectorsSide relies on.
        home.getView().findViewById(R.id.selected_left).performClick();
        TestState.settle();
        dialog = (CurrencyDialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog_fragment");
    }

    private List<String> search(String query) {
        ((EditText) dialog.getDialog().findViewById(R.id.currency_search)).setText(query);
        TestState.settle();
        return names();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : dialog.items) {
            if (item instanceof Currency) {
                names.add(((Currency) item).getName());
            }
        }
        return names;
    }

    @Test
    public void listsSortedByNameAndSearchesWithoutAccents() {
        // All seven currencies appear, ordered by name.
        assertEquals(Arrays.asList("British Pound", "Canadian Dollar", "Euro", "Japanese Yen", "Svensk krona", "Swiss Franc",
                "US Dollar"), names());
        // Frânc finds Swiss Franc, so matching ignores both case and accents.
        assertEquals(Collections.singletonList("Swiss Franc"), search("Frânc"));
        // cad matches by code, not by name.
        assertEquals(Collections.singletonList("Canadian Dollar"), search("cad"));
        assertEquals(Collections.singletonList("Svensk krona"), search("Suède"));
        // While there are results the empty view stays hidden; zzz matches nothing and shows it.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.empty_view).getVisibility());

        assertEquals(Collections.emptyList(), search("zzz"));
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void selectingSetsTheSelectorsSide() {
        search("cad");
        RecyclerView recycler = dialog.getDialog().findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestState.settle();
        assertEquals("CAD", PreferencesPrefs.get(TestState.context()).getCurrencyLeft());
        // The right side keeps USD, so only the side that opened the dialog changes. Its name
        // label updates and the dialog is dismissed.
        assertEquals("USD", PreferencesPrefs.get(TestState.context()).getCurrencyRight());
        assertEquals("Canadian Dollar", ((TextView) home.getView().findViewById(R.id.selected_left_currency_name)).getText());
        assertNull(home.getChildFragmentManager().findFragmentByTag("dialog_fragment"));
    }
}
