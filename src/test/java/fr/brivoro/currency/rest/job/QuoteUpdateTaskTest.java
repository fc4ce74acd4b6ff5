/*
 * Runs QuoteUpdateTask on the application's job manager against the local MockWebServer and checks
 * what it stores and the BusConfig it posts. setUp seeds the database with firstRunDone (seven
 * currencies, as the error test counts), then starts the server and registers the test on the bus;
 * tearDown undoes these in reverse. sync() queues the task and waits for the first event, whose
 * enabled flag tells success from failure.
 */
package fr.brivoro.currency.rest.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.TestState;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote sync, queued on the app's job manager against a MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteUpdateTaskTest {

    private MockWebServer server;

    /**
     * Filled on the main looper by onSyncUpdate; only the first entry is read.
     */
    private final List<BusConfig> events = new ArrayList<>();

    @Subscribe
    public void onSyncUpdate(BusConfig event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TestState.firstRunDone();
        server = TestState.server();
        CurrencyApplication.register(this);
    }

    @After
    public void tearDown() throws Exception {
        CurrencyApplication.unregister(this);
        CurrencyApplication.getInstance().jobManager.stop();
        server.shutdown();
    }

    private BusConfig sync() throws InterruptedException {
        CurrencyApplication.getInstance().jobManager.addJob(new QuoteUpdateTask());
        // Idles the main looper every 50 ms for at most 200 rounds (10 seconds). If no event came,
        // get(0) throws.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.get(0);
    }

    private static String quote(String code, String name, String type) {
        // Every quote has an empty symbol and a price of 2.5; only the code, name and type differ.
        return "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"symbol\":\"\",\"type\":\"" + type + "\",\"price\":2.5}";
    }

    @Test
    public void syncStoresOnlyValidCurrenciesAndFavorites() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"list\":[" + quote("EUR", "Euro", "COUNTRY") + ","
                + quote("GBP", "British Pound", "COUNTRY") + "," + quote("XYZ", "Unknown", "COUNTRY") + ","
                + quote("CHF", "", "COUNTRY") + "," + quote("ANG", "Antillean Guilder", "COUNTRY") + ","
                + quote("BTC", "Bitcoin", "CRYPTO") + "]}"));
        // The seeding records no sync, so the timestamp starts null and must be set after a
        // successful sync.
        assertNull(PreferencesPrefs.get(TestState.context()).getLastSync());

        assertTrue(sync().enabled);
        List<String> codes = new ArrayList<>();
        for (Currency currency : CurrencyRepository.findAll(Currency.class)) {
            codes.add(currency.getCode());
        }
        codes.sort(null);
        // USD and JPY are favourites missing from the answer; CHF (no name), CAD and SEK (absent) go
        assertEquals(Arrays.asList("BTC", "EUR", "GBP", "JPY", "USD"), codes);
        Currency euro = CurrencyRepository.findFirst(Currency.class, Currency.CODE, "EUR");
        // The answer has no icon field, so the icon name is set by the app, not read from the
        // response.
        assertEquals("flag_eu", euro.getIconName());
        assertEquals(2.5, euro.getPrice(), 0);
        // BTC arrived with an empty symbol and is stored with its code as its symbol.
        assertEquals("BTC", CurrencyRepository.findFirst(Currency.class, Currency.CODE, "BTC").getSymbol());
        assertNotNull(PreferencesPrefs.get(TestState.context()).getLastSync());
        // The request is taken after the other checks; MockWebServer keeps it queued until then,
        // so this order does not matter.
        assertEquals("/rest/quote", server.takeRequest().getRequestUrl().encodedPath());
    }

    @Test
    public void errorAnswerPostsTheRetryNotice() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(sync().enabled);
        // After a 500 answer, the count of seven seeded currencies is unchanged.
        assertEquals(7, CurrencyRepository.count(Currency.class));
    }
}
