/*
 * Drives the home page's converter inside a Robolectric-built HomeActivity and checks what it
 * renders. Each test first writes state through TestState, PreferencesPrefs or CurrencyRepository
 * and then calls start(), so the fragment builds its views from that state. The helpers read views
 * only after start() has set home. Each action goes through the fragment's own callback or
 * performClick and is followed by TestState.settle() before texts and stored preferences are
 * compared.
 */
package fr.brivoro.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Convert: the selector's two sides and the favourite rows, through the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HomeFragmentTest {

    private HomeActivity activity;
    /**
     * Found by scanning the activity's fragments in start(). It stays null if none is a
     * HomeFragment, and every helper would then throw.
     */
    private HomeFragment home;

    @Before
    public void setUp() throws IOException {
        // Seeds the state each test starts from; the tests treat USD, EUR, GBP and JPY as the
        // favourites.
        TestState.firstRunDoneOffline();
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestState.settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view, so this
     * throws unless the list was laid out; the fixed screen qualifiers give the list a real size
     * for rows 0 and 1.
     */
    private View row(int position) {
        return ((RecyclerView) home.getView().findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void storedLeftAmountConvertsIntoTheRightSideAndEveryRow() {
        // Written before start() so the fragment reads these values when it builds; "4" is the
        // number of decimals shown on the converted side.
        PreferencesPrefs.get(TestState.context()).putAmountLeft("2").putDecimalNumber("4");
        start();
        // EUR 0.8 left, USD 1.0 right; the rows are the favourites not selected: GBP 0.5, JPY 100.
        assertEquals("€ 2", text(R.id.selected_left_currency_amount));
        // Through the rates: 2 EUR / 0.8 = 2.5 USD, shown with 4 decimals. The rows scale 2.5 by
        // 0.5 for GBP (1.25) and by 100 for JPY (250). The typed left amount keeps its own form,
        // while the stored right amount has no padding.
        assertEquals("$ 2.5000", text(R.id.selected_right_currency_amount));
        assertEquals("2.5", PreferencesPrefs.get(TestState.context()).getAmountRight());
        assertEquals("GBP", rowText(0, R.id.currency_code));
        assertEquals("£ 1.2500", rowText(0, R.id.currency_amount));
        assertEquals("¥ 250.0000", rowText(1, R.id.currency_amount));
        // Only two rows remain, because the selected EUR and USD are left out of the four
        // favourites.
        assertEquals(2, ((RecyclerView) home.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void pickerAmountThenSwap() {
        start();
        // The id tells which side the picker set. Here the right side gets 5 USD, so with the
        // default 2 decimals the left becomes 5 × 0.8 = 4.00 EUR and the GBP row 5 × 0.5 = 2.50.
        home.onDialogNumberSet(R.id.selected_right_currency_amount, BigInteger.valueOf(5), 0, false, new BigDecimal(5));
        TestState.settle();
        assertEquals("€ 4.00", text(R.id.selected_left_currency_amount));
        assertEquals("$ 5", text(R.id.selected_right_currency_amount));
        assertEquals("£ 2.50", rowText(0, R.id.currency_amount));

        home.getView().findViewById(R.id.selected_swap).performClick();
        TestState.settle();
        assertEquals("USD", PreferencesPrefs.get(TestState.context()).getCurrencyLeft());
        assertEquals("EUR", PreferencesPrefs.get(TestState.context()).getCurrencyRight());
        // The swap exchanges the currencies while the amount 5 stays on the right, now in euros;
        // the left is recomputed as 5 / 0.8 = 6.25 USD.
        assertEquals("$ 6.25", text(R.id.selected_left_currency_amount));
        assertEquals("€ 5", text(R.id.selected_right_currency_amount));
    }

    @Test
    public void tapMakesTheRowTheRightSideAndLongPressCopiesItsAmount() {
        start();
        // With the default left amount of 1 EUR the right side was 1.25 USD; tapping the first
        // row, GBP, makes it the right currency.
        row(0).performClick();
        TestState.settle();
        assertEquals("GBP", PreferencesPrefs.get(TestState.context()).getCurrencyRight());
        assertEquals("British Pound", text(R.id.selected_right_currency_name));
        // The replaced right currency (a favourite) goes back to the end of the rows.
        assertEquals("JPY", rowText(0, R.id.currency_code));
        assertEquals("USD", rowText(1, R.id.currency_code));

        assertTrue(row(0).performLongClick());
        TestState.settle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the row's displayed amount: 1 EUR is 1.25 USD, and 1.25 × 100 gives ¥
        // 125.00.
        assertEquals("¥ 125.00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyListLeadsToTheFavourites() {
        // Removing every favourite leaves no rows, so the empty view must be visible.
        CurrencyRepository.deleteFavorites(Arrays.asList("USD", "EUR", "GBP", "JPY"));
        start();
        View empty = home.getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.findViewById(R.id.empty_layout).performClick();
        TestState.settle();
        // Clicking the empty view moves the activity's pager to index 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.home_viewPager)).getCurrentItem());
    }
}
