/*
 * Runs a ChartUpdateTask on the application's job manager against the local MockWebServer and
 * listens for the ChartDataEvent it posts. setUp registers the test on the bus; tearDown removes
 * it and stops the job manager before shutting the server down. The answer body holds one price
 * and one timestamp, and the request path carries the pair and the interval's enum name.
 */
package fr.brivoro.currency.rest.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.TestState;
import fr.brivoro.currency.bus.ChartDataEvent;
import fr.brivoro.currency.model.dto.Interval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartUpdateTaskTest {

    private MockWebServer server;

    private final List<ChartDataEvent> events = new ArrayList<>();

    @Subscribe
    public void onChartData(ChartDataEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestState.server();
        CurrencyApplication.register(this);
    }

    @After
    public void tearDown() throws Exception {
        CurrencyApplication.unregister(this);
        CurrencyApplication.getInstance().jobManager.stop();
        server.shutdown();
    }

    @Test
    public void requestsTheIntervalByName() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[1.25],\"timestamp\":[1500000000]}"));
        CurrencyApplication.getInstance().jobManager.addJob(new ChartUpdateTask("EURUSD", Interval.MONTH3));

        // takeRequest waits up to 10 seconds for the job, which runs off the test thread, to reach
        // the server.
        assertEquals("/rest/chart/EURUSD/MONTH3", server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // The event is delivered on the main looper, so the loop idles that looper every 50 ms for
        // at most 100 rounds (5 seconds). If no event came, events.get(0) throws.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Interval.MONTH3, events.get(0).interval);
        assertEquals(Arrays.asList(1.25), events.get(0).data.getData());
    }
}
