package fr.brivoro.currency.utils.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The raw currency file's lines, as CurrencyParser registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyParserTest {

    @Test
    public void linesBecomeDefaults() {
        // "AUD,36,2,AUCCCXHMKINFNRTV": glued ids in pairs, the home country first
        CurrencyDefaults aud = CurrencyDefaults.fromCode("AUD");
        assertEquals(Arrays.asList("AU", "CC", "CX", "HM", "KI", "NF", "NR", "TV"), aud.getCountryCodes());
        assertEquals("AU", aud.countryCode);
        assertEquals(2, aud.decimals);
        assertEquals(3, CurrencyDefaults.fromCode("BHD").decimals);
        // "ADP,20,0,": no ids still registers
        CurrencyDefaults adp = CurrencyDefaults.fromCode("ADP");
        assertTrue(adp.getCountryCodes().isEmpty());
        assertNull(adp.countryCode);
        assertEquals(0, adp.decimals);
        // "XAU,959,-1,": no decimals
        assertEquals(-1, CurrencyDefaults.fromCode("XAU").decimals);
    }
}
