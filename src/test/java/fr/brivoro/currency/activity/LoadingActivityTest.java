/*
 * Covers the first launch with a refused licence check. Home starts the loading screen for a
 * result, and loading finishes cancelled, which finishes home too. The sync outcome is fed in by
 * calling onSyncUpdate directly. Every activity is built through start, which keeps its controller
 * so tearDown can take each one down.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.TestState;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The first run. The licence check refuses here, so the sync event is handed to the activity directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Controllers of every activity started in the current test, in start order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // the background tasks run on the calling thread
        TestState.freshPreferences();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Unregisters them from the bus, which outlives a test. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sets up the activity and drains the main looper, so anything it posted, such as starting
     * another screen or finishing, has already happened when the caller looks.
     */
    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void firstLaunchEndsOnTheRefusedLicence() {
        HomeActivity home = start(HomeActivity.class);
        // With fresh preferences home has no first run yet, so it asks for the loading screen with
        // a result.
        ShadowActivity.IntentForResult loading = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoadingActivity.class.getName(), loading.intent.getComponent().getClassName());

        LoadingActivity activity = start(LoadingActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Handing the cancelled result back to home makes home finish as well.
        shadowOf(home).receiveResult(loading.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void syncEventStoresTheDefaults() {
        // Only USD and GBP are saved as currencies. With a British locale the sync gives GBP to
        // the left side and USD to the right.
        CurrencyRepository.saveAll(Arrays.asList(TestState.currency("USD", "US Dollar", "$", 1.0),
                TestState.currency("GBP", "British Pound", "£", 0.5)));
        start(LoadingActivity.class).onSyncUpdate(new BusConfig());
        shadowOf(Looper.getMainLooper()).idle();

        PreferencesPrefs prefs = PreferencesPrefs.get(TestState.context());
        assertEquals("GBP", prefs.getCurrencyLeft());
        assertEquals("USD", prefs.getCurrencyRight());
        assertEquals(Integer.valueOf(39), prefs.getVersion());
        List<String> codes = new ArrayList<>();
        for (Favorite favorite : CurrencyRepository.findAll(Favorite.class)) {
            codes.add(favorite.getOrder() + favorite.getCode());
        }
        // Sorting the joined order-and-code strings puts them in order only while orders stay
        // single digits; seven favourites are stored even though just two currencies were saved.
        codes.sort(null);
        assertEquals(Arrays.asList("1USD", "2EUR", "3GBP", "4JPY", "5CHF", "6CAD", "7RUB"), codes);
    }

    @Test
    public void failedSyncShowsTheError() {
        LoadingActivity activity = start(LoadingActivity.class);
        BusConfig failed = new BusConfig();
        // A BusConfig with enabled set to false makes onSyncUpdate show the error view.
        failed.enabled = false;
        activity.onSyncUpdate(failed);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_error).getVisibility());
    }
}
