/*
 * Exercises CurrencyRepository's queries over the data that firstRunDone seeds before each test:
 * seven currencies, with USD, EUR, GBP and JPY as favourites in that order. findWhereIn,
 * findByFilters and deleteCurrencies are checked as acting on the codes outside the list they are
 * given. getFavoriteCodes is checked as returning null, not an empty list, once no favourite
 * remains.
 */
package fr.brivoro.currency.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;

import io.requery.meta.QueryAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyRepositoryTest {

    /**
     * The columns that findByFilters matches its pattern against; the patterns use SQL LIKE
     * wildcards (%).
     */
    private static final QueryAttribute[] SEARCHED = {Currency.NAME_WITHOUT_ACCENT, Currency.CODE, Currency.COUNTRIES};

    @Before
    public void setUp() {
        TestState.firstRunDone();
    }

    private static List<String> codes(List<Currency> currencies, boolean sort) {
        List<String> codes = new ArrayList<>();
        for (Currency currency : currencies) {
            codes.add(currency.getCode());
        }
        if (sort) {
            Collections.sort(codes);
        }
        return codes;
    }

    @Test
    public void searches() {
        // Excluding the four favourites leaves CAD, CHF and SEK of the seven; a null list excludes
        // nothing and returns all seven.
        assertEquals(Arrays.asList("CAD", "CHF", "SEK"),
                codes(CurrencyRepository.findWhereIn(Currency.class, Currency.CODE, Arrays.asList("USD", "EUR", "GBP", "JPY")), true));
        assertEquals(7, CurrencyRepository.findWhereIn(Currency.class, Currency.CODE, null).size());
        // the code alone matches; the name is searched without accents, the favourites left out
        assertEquals(Arrays.asList("GBP"), codes(CurrencyRepository.findByFilters(Currency.class, SEARCHED, "%gb%", Currency.CODE, null), true));
        // The pattern carries an accent yet matches an accent-free name; USD and EUR, given as the
        // codes to leave out, cannot appear.
        assertEquals(Arrays.asList("CAD"), codes(CurrencyRepository.findByFilters(Currency.class, SEARCHED, "%dóllar%", Currency.CODE,
                Arrays.asList("USD", "EUR")), true));
    }

    @Test
    public void favorites() {
        // Favourites come back in their stored order, which saveFavoriteOrder rewrites.
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY"), codes(CurrencyRepository.getFavoriteCurrencies(), false));
        CurrencyRepository.saveFavoriteOrder(Arrays.asList("JPY", "USD", "GBP", "EUR"));
        assertEquals(Arrays.asList("JPY", "USD", "GBP", "EUR"), codes(CurrencyRepository.getFavoriteCurrencies(), false));
        assertTrue(CurrencyRepository.isFavorite("GBP"));
        assertFalse(CurrencyRepository.isFavorite("CHF"));

        CurrencyRepository.deleteFavorites(Arrays.asList("USD", "GBP"));
        List<String> left = CurrencyRepository.getFavoriteCodes();
        // The order of getFavoriteCodes is not checked, so the codes are sorted before comparing.
        Collections.sort(left);
        assertEquals(Arrays.asList("EUR", "JPY"), left);
        CurrencyRepository.deleteFavorites(left);
        // Once the last favourites are deleted, the codes list is null rather than empty and the
        // table count is 0.
        assertNull(CurrencyRepository.getFavoriteCodes());
        assertEquals(0, CurrencyRepository.count(Favorite.class));
    }

    @Test
    public void deleteCurrenciesKeepsTheListed() {
        // Deletes every currency except the two listed, so the count goes from 7 to 2.
        CurrencyRepository.deleteCurrencies(Arrays.asList("USD", "GBP"));
        assertEquals(2, CurrencyRepository.count(Currency.class));
        assertEquals(Arrays.asList("GBP", "USD"), codes(CurrencyRepository.findAll(Currency.class), true));
    }
}
