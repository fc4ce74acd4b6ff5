/*
 * Checks the stored settings' defaults and their removal. freshPreferences runs first so that no
 * earlier value hides a default, and the put calls chain. Putting null removes the key, after
 * which each getter falls back to its default ("1" for the left amount and the dark theme).
 */
package fr.brivoro.currency.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.brivoro.currency.TestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesPrefsTest {

    @Test
    public void defaultsAndNullRemoves() {
        TestState.freshPreferences();
        PreferencesPrefs prefs = PreferencesPrefs.get(TestState.context());
        assertEquals("1", prefs.getAmountLeft());
        assertEquals("2", prefs.getDecimalNumber());
        assertEquals("1", prefs.getDarkTheme());

        prefs.putAmountLeft("5").putDarkTheme("2");
        assertEquals("5", prefs.getAmountLeft());
        prefs.putAmountLeft(null).putDarkTheme(null);
        assertFalse(prefs.containsAmountLeft());
        assertEquals("1", prefs.getAmountLeft());
        assertEquals("1", prefs.getDarkTheme());
    }
}
