/*
 * Each test builds the settings screen in setUp and takes its PreferenceFragmentCompat from the
 * settings_content container. The shows helper searches the fragment's list for a row bearing a
 * given title, so only rows bound in the list view count. The remove-ads test changes the package
 * manager so that the store intent no longer resolves.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen: its preferences, remove ads and the theme change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class SettingsActivityTest {

    private SettingsActivity activity;
    private PreferenceFragmentCompat settings;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestState.settle();
        settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_content);
    }

    /**
     * True when any view in the preference list carries the text of that string resource.
     */
    private boolean shows(int text) {
        ArrayList<View> found = new ArrayList<>();
        settings.getListView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void showsItsPreferencesButTheWidgetOnes() {
        for (int title : new int[] {R.string.settings_auto_update, R.string.settings_decimal_number, R.string.settings_dark_theme,
                R.string.settings_use_bottom_menu, R.string.settings_clear_currency_amount, R.string.settings_remove_ads}) {
            assertTrue(activity.getString(title), shows(title));
        }
        // The widget category is not among the rows.
        assertFalse(shows(R.string.settings_widget_category));
    }

    @Test
    public void removeAdsOpensTheStorePageOrTheWebOne() {
        settings.findPreference("pref_key_remove_ads").performClick();
        assertEquals("market://details?id=com.brivoro.currency.pro", shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app: only a browser takes the web page.
        String web = "https://play.google.com/store/apps/details?id=com.brivoro.currency.pro";
        // Only the web page gets a resolver, and with checkActivities on an unresolvable intent is
        // rejected, so the store link fails and the screen falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        settings.findPreference("pref_key_remove_ads").performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void changingTheThemeRestartsTheScreen() {
        // callChangeListener returns true when the listener accepts the value.
        assertTrue(settings.findPreference("dark_theme").callChangeListener("2"));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task and starts a new one, so the old settings screen is not kept
        // underneath.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
