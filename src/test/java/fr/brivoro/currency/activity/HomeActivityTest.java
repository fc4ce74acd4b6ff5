/*
 * Each test starts the home screen from the offline first-run state and drives it through
 * selectNavItem, refreshLastSyncLabel, the bottom bar and drawer clicks. Page items move the
 * ViewPager (0 home, 1 favourites, 2 chart), while about and settings start other activities. The
 * sync test uses the mock web server from TestState and stops the application's job manager and
 * the server in finally, even when its assertion fails.
 */
package fr.brivoro.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.TestState;
import fr.brivoro.currency.model.PreferencesPrefs;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Navigation (drawer, bottom menu or tabs, last-sync label, force sync) and the ad banner of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HomeActivityTest {

    @Before
    public void setUp() throws IOException {
        TestState.firstRunDoneOffline();
    }

    /**
     * Builds and resumes the activity, then settles pending work so fragments and labels are ready
     * before the caller looks.
     */
    private static HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestState.settle();
        return activity;
    }

    @Test
    public void drawerItemsShowTheirPageOrScreen() {
        HomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.home_viewPager);
        activity.selectNavItem(R.id.drawer_favorites);
        assertEquals(1, pager.getCurrentItem());
        activity.selectNavItem(R.id.drawer_chart);
        assertEquals(2, pager.getCurrentItem());
        activity.selectNavItem(R.id.drawer_home);
        assertEquals(0, pager.getCurrentItem());
        activity.selectNavItem(R.id.drawer_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.selectNavItem(R.id.drawer_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting another screen leaves the pager on the page it was showing.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bottomMenuOrTabsFollowTheSetting() {
        HomeActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_tabLayout).getVisibility());
        android.support.design.widget.BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.drawer_chart);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_viewPager)).getCurrentItem());

        // The new setting shows on a freshly started screen, which trades the bottom bar for the
        // tabs.
        PreferencesPrefs.get(TestState.context()).putUseBottomMenu(false);
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_tabLayout).getVisibility());
    }

    @Test
    public void lastSyncLabelReadsHoursMinutesOrSeconds() {
        HomeActivity activity = start();
        // The row starts hidden, and each refresh below must show it.
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_sync).getVisibility());
        // Each age reads in its largest whole unit: 3725000 ms is 1 h 2 min 5 s and reads "1
        // hour", 125000 ms is 2 min 5 s and reads "2 minutes", and 45000 ms reads "45 seconds".
        long[] ago = {3725000L, 125000L, 45000L};
        String[] texts = {"1 hour", "2 minutes", "45 seconds"};
        for (int i = 0; i < ago.length; i++) {
            PreferencesPrefs.get(TestState.context()).putLastSync(System.currentTimeMillis() - ago[i]);
            activity.refreshLastSyncLabel();
            TestState.settle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_sync).getVisibility());
            assertEquals(activity.getString(R.string.home_drawer_last_sync, texts[i]),
                    ((TextView) activity.findViewById(R.id.drawer_sync_text)).getText().toString());
        }
    }

    @Test
    public void forceSyncQueuesAQuoteUpdate() throws Exception {
        HomeActivity activity = start();
        MockWebServer server = TestState.server();
        // A 500 reply is enough, because the test only checks which path the job requested;
        // takeRequest waits up to five seconds for that request.
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            activity.findViewById(R.id.drawer_sync).performClick();
            TestState.settle();
            // Auto update is off: only the forced job asks for quotes.
            assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/rest/quote"));
        } finally {
            // This runs even on failure, so neither the queued jobs nor the server carry over to
            // the next test.
            CurrencyApplication.getInstance().jobManager.stop();
            server.shutdown();
        }
    }

    @Test
    public void failedAdLoadHidesTheBanner() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View adView = activity.findViewById(R.id.adView);
        // The banner is forced visible first, so only the failed load can be what hides it.
        adView.setVisibility(View.VISIBLE);
        // Advances the main looper clock by 150 ms, then runs whatever is due, which delivers the
        // ad load result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adView.getVisibility());
    }
}
