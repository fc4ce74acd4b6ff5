/*
 * Drives the about screen under Robolectric by building it, checking the version label, then
 * clicking each row and reading the intent that row started. The tap helper hands back the next
 * started intent, so each click is read once, in click order.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The about screen: the version text and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AboutActivityTest {

    private AboutActivity activity;

    /**
     * Clicks the view, runs pending work, then pops the intent the activity most recently started;
     * when nothing was started this is null and the caller's getDataString would throw.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        TestState.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndOpensEachPage() {
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestState.settle();
        // The label is the app name joined straight to the version text, with no separator between
        // them.
        assertEquals(activity.getString(R.string.app_name) + "1.5.6",
                ((TextView) activity.findViewById(R.id.about_version)).getText().toString());

        assertEquals("market://details?id=com.brivoro.currency.pro", tap(R.id.about_pro_version).getDataString());

        // Feedback goes through a chooser, and the real mail intent sits inside it as
        // EXTRA_INTENT, typed for mail apps and holding the support address first.
        Intent chooser = tap(R.id.report_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@app-feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertEquals("https://translations.example/currency-translation", tap(R.id.improve_translation).getDataString());

        assertEquals("http://app-docs.example/android/currency-converter-cgu-en.html", tap(R.id.legals_mention).getDataString());
        // The legal page follows the default locale. It is switched to France for one tap and put
        // back in finally, because the default is JVM-wide and would leak into later tests.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            assertEquals("http://app-docs.example/android/currency-converter-cgu-fr.html", tap(R.id.legals_mention).getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
