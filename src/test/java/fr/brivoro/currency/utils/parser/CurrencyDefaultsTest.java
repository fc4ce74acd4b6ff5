/*
 * Checks the static lookups of CurrencyDefaults. fromCode gives null for an unknown code and the
 * same constant for a known one, and first to sixth hold six codes in a fixed order. forLocale
 * matches by the locale's country: a locale with only a language has no country, so it gives an
 * empty list, and de-CH gives exactly the fifth entry, CHF.
 */
package fr.brivoro.currency.utils.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyDefaultsTest {

    @Test
    public void lookups() {
        assertNull(CurrencyDefaults.fromCode("XYZ"));
        assertSame(CurrencyDefaults.fromCode("EUR"), CurrencyDefaults.EU);
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "CHF", "CAD"), Arrays.asList(CurrencyDefaults.first.code,
                CurrencyDefaults.second.code, CurrencyDefaults.third.code, CurrencyDefaults.fourth.code,
                CurrencyDefaults.fifth.code, CurrencyDefaults.sixth.code));
        // by country, wherever it stands in the currency's list
        assertEquals("EUR", CurrencyDefaults.forLocale(Locale.FRANCE).get(0).code);
        assertEquals(Arrays.asList(CurrencyDefaults.fifth), CurrencyDefaults.forLocale(new Locale("de", "CH")));
        assertEquals(0, CurrencyDefaults.forLocale(new Locale("en")).size());
    }
}
