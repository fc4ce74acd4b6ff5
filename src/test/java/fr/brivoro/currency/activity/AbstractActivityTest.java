/*
 * Sets the dark-theme preference to "2", then builds each of five screens in turn and checks that
 * the colorPrimary attribute of its theme resolves to the dark primary colour. The home screen is
 * also checked through its toolbar, whose background must be a plain colour drawable of that same
 * colour.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.model.PreferencesPrefs;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dark theme: with the setting "2" every screen takes AppTheme.dark before its views are made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AbstractActivityTest {

    @Test
    public void darkSettingGivesEveryScreenTheDarkTheme() throws IOException {
        TestState.firstRunDoneOffline();
        PreferencesPrefs.get(TestState.context()).putDarkTheme("2");
        // The expected colour is read from the application context as a packed ARGB int, the same
        // form that TypedValue.data holds.
        int dark = ContextCompat.getColor(TestState.context(), R.color.colorPrimary_dark);
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, CurrencyActivity.class,
                SettingsActivity.class, AboutActivity.class, LoadingActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TypedValue primary = new TypedValue();
            // Passing true makes resolveAttribute follow references, so primary.data holds the
            // final colour and not a resource id; the screen name is the failure message.
            activity.getTheme().resolveAttribute(android.support.design.R.attr.colorPrimary, primary, true);
            assertEquals(screen.getSimpleName(), dark, primary.data);
            if (activity instanceof HomeActivity) {
                assertEquals(dark, ((ColorDrawable) activity.findViewById(R.id.home_toolbar).getBackground()).getColor());
            }
        }
    }
}
