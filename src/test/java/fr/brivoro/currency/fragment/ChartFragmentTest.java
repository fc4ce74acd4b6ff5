/*
 * Opens home on the chart page and takes the chart, the no-data image and the row of interval
 * buttons from the ChartFragment. Each test then taps a button and posts a ChartDataEvent on the
 * application bus as if a download had finished. Data for the selected interval shows the chart,
 * with x-axis labels whose pattern depends on the interval; anything else leaves the no-data
 * image.
 */
package fr.brivoro.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivoro.currency.free.R;
import com.github.mikephil.charting.charts.LineChart;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.TestState;
import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.bus.ChartDataEvent;
import fr.brivoro.currency.model.dto.ChartResponse;
import fr.brivoro.currency.model.dto.Interval;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chart page: the data of the selected interval, the no-data image and the date labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ChartFragmentTest {

    /**
     * Timestamps are in seconds: the chart's formatter takes them that way, and Date needs them
     * multiplied by 1000.
     */
    private static final long TIME = 1500000000L;

    private LineChart chart;
    private ImageView image;
    private LinearLayout buttons;

    @Before
    public void setUp() throws IOException {
        TestState.firstRunDoneOffline();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.selectNavItem(R.id.drawer_chart);
        TestState.settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChartFragment) {
                chart = fragment.getView().findViewById(R.id.chart);
                image = fragment.getView().findViewById(R.id.chart_img);
                buttons = fragment.getView().findViewById(R.id.chart_timespan_selection);
            }
        }
    }

    /**
     * Two points an hour apart, at TIME and at TIME + 3600 seconds.
     */
    private static ChartResponse data() {
        ChartResponse data = new ChartResponse();
        data.setData(Arrays.asList(1.1, 1.2));
        data.setTimestamp(Arrays.asList(TIME, TIME + 3600));
        return data;
    }

    /** Taps an interval button (buttons follow Interval's order; the job it queues fails later) and posts data. */
    private void post(int button, ChartDataEvent event) {
        buttons.getChildAt(button).performClick();
        // A tap hides the chart until data for that interval arrives.
        assertEquals(View.GONE, chart.getVisibility());
        CurrencyApplication.getBus().post(event);
    }

    private void assertChart(String datePattern) {
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        // The formatter gets TIME in seconds and must match the pattern applied to TIME * 1000 ms,
        // for example HH:mm for the one-day interval.
        assertEquals(new SimpleDateFormat(datePattern).format(new Date(TIME * 1000)),
                chart.getXAxis().getValueFormatter().getFormattedValue(TIME, chart.getXAxis()));
        TestState.settle();
    }

    @Test
    public void dataOfTheSelectedIntervalShowsTheChartWithItsDateLabels() {
        // One day shows hours and minutes, three months shows day and month, and five years shows
        // month and two-digit year.
        post(0, new ChartDataEvent(data(), Interval.DAY1));
        assertChart("HH:mm");
        post(2, new ChartDataEvent(data(), Interval.MONTH3));
        assertChart("d MMM");
        post(6, new ChartDataEvent(data(), Interval.YEAR5));
        assertChart("MMM yy");
    }

    @Test
    public void noDataOrAnotherIntervalShowsTheNoDataImage() {
        // Button 0 is selected but the event carries DAY5 data, so the no-data image is shown
        // instead of the chart.
        post(0, new ChartDataEvent(data(), Interval.DAY5));
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.chart_nodata, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Null data for the selected interval also keeps the chart hidden.
        post(0, new ChartDataEvent(null, Interval.DAY1));
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(R.drawable.chart_nodata, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
