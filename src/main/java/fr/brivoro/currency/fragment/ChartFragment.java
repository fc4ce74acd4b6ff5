/*
 * Shows a line chart of the rate between the two currencies picked in a selector, for one Interval
 * chosen from a row of buttons. Every trigger (resume, currency change or swap, interval click)
 * goes through loadChart. loadChart shows a placeholder image, cancels queued jobs tagged
 * CHART_DATA, and then queues a ChartUpdateTask for the joined pair code and the selected
 * interval. The result arrives on the event bus in onChartData, which draws only when the event's
 * interval still matches the selected one and shows a no-data image otherwise. Bus registration
 * happens in onCreateView and onResume and is dropped in onPause.
 */
package fr.brivoro.currency.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.path.android.jobqueue.TagConstraint;
import com.path.android.jobqueue.CancelResult;
import com.squareup.otto.Subscribe;
import com.brivoro.currency.free.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.ChartDataEvent;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.model.dto.Interval;
import fr.brivoro.currency.rest.job.ChartUpdateTask;
import fr.brivoro.currency.utils.ActivityUtils;
import fr.brivoro.currency.utils.ChartDateFormatter;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.DensityUtils;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.listener.CurrencyChangeListener;
import fr.brivoro.currency.view.CustomMarkerView;
import fr.brivoro.currency.view.SelectorCurrency;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart fragment
 */
public class ChartFragment extends Fragment implements View.OnClickListener, CurrencyChangeListener {

    /**
     * Class name used as tag
     */
    private static final String TAG = ChartFragment.class.getName();

    /**
     * Chart view
     */
    @BindView(R.id.chart)
    LineChart mChart;

    /**
     * No chart image view
     */
    @BindView(R.id.chart_img)
    ImageView mNoChartImg;

    /**
     * Button layout
     */
    @BindView(R.id.chart_timespan_selection)
    LinearLayout mLayout;

    /**
     * Currency selector
     */
    @BindView(R.id.selector_currency)
    SelectorCurrency mCurrency;

    /**
     * Chart time interval
     */
    Interval selectedInterval;

    /**
     * Inflates and binds the layout, then adds one equal-width button per Interval in values()
     * order, so a button's child index equals its Interval ordinal; onClick depends on that
     * mapping. The selector is given this fragment both as listener and as owner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Load view
        View v = inflater.inflate(R.layout.fragment_chart, container, false);
        // Binding must come before any use of mCurrency or mLayout below, which would otherwise
        // still be null.
        ButterKnife.bind(this, v);

        // Register bus
        CurrencyApplication.getInstance().register(this);
        mCurrency.setListener(this);

        // Add button from interval
        for (Interval i : Interval.values()) {
            Button b = (Button) View.inflate(getContext(), R.layout.button_time_span, null);
            b.setText(getString(i.getRes()));
            b.setOnClickListener(this);

            // Width 0 with weight 1 splits the row evenly, so with n intervals each button takes
            // 1/n of the width.
            mLayout.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        // Default interval selected
        mLayout.getChildAt(0).setSelected(true);
        selectedInterval = Interval.DAY1;

        mCurrency.setFragment(this);

        return v;
    }

    /**
     * Restores the left and right currencies from preferences by their stored codes, each only if
     * one is saved, then reloads the chart and redraws the selector. The null check skips all of
     * this when the views are not bound.
     */
    @Override
    public void onResume() {
        super.onResume();

        CurrencyApplication.getInstance().register(this);

        // Update currency selector
        if (mCurrency != null) {
            if (PreferencesPrefs.get(getActivity()).containsCurrencyLeft()) {
                mCurrency.setCurrencyLeft(CurrencyRepository.findFirst(Currency.class, Currency.CODE, PreferencesPrefs.get(getActivity()).getCurrencyLeft()));
            }

            if (PreferencesPrefs.get(getActivity()).containsCurrencyRight()) {
                mCurrency.setCurrencyRight(CurrencyRepository.findFirst(Currency.class, Currency.CODE, PreferencesPrefs.get(getActivity()).getCurrencyRight()));
            }

            // Load chart
            loadChart();

            mCurrency.refreshDisplay();
        }
    }

    /**
     * Lets a pager refresh the page when it becomes visible. Only when the fragment is both
     * visible and already resumed does it log the screen view and run onResume again, which
     * re-registers on the bus and reloads the currencies and the chart.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // If screen visible, refresh currency & chart
        if (isVisibleToUser && isResumed()) {
            // Send analytic event
            AnalyticsHelper.logScreenView("Chart");
            onResume();
        }
    }

    /**
     * Load Chart information from currency
     *
     */
    private void loadChart() {

        // Show default icon chart
        mNoChartImg.setVisibility(View.VISIBLE);
        // The placeholder is shown and the chart hidden until onChartData draws new data, so the
        // previous pair's curve is not left on screen while loading.
        mNoChartImg.setImageResource(R.drawable.chart);
        mChart.setVisibility(View.GONE);
        // Start chart data job
        CurrencyApplication.getInstance().jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public final void onCancelled(CancelResult cancelResult) {
                // The new job is queued only after the earlier CHART_DATA jobs have been
                // cancelled. The pair code joins both codes, so EUR and USD give EURUSD. If either
                // currency is unset, nothing is queued and the placeholder stays. selectedInterval
                // is read at callback time, not when loadChart was called.
                if (mCurrency != null && mCurrency.getCurrencyLeft() != null && mCurrency.getCurrencyRight() != null) {
                    CurrencyApplication.getInstance().jobManager.addJob(new ChartUpdateTask(mCurrency.getCurrencyLeft().getCode() + mCurrency.getCurrencyRight().getCode(), selectedInterval));
                }
            }
        }, TagConstraint.ANY, "CHART_DATA");
    }

    /**
     * Does nothing once the views are unbound or the activity is gone. A response whose interval
     * differs from selectedInterval, left over from an earlier button press, is treated like
     * missing data and only swaps in the no-data image.
     */
    @Subscribe
    public void onChartData(ChartDataEvent event) {
        if (mChart != null && mNoChartImg != null && ActivityUtils.isActivityAlive(getActivity())) {
            // Clear chart
            mChart.clear();

            if ((event.data != null) && (event.interval.equals(selectedInterval))) {
                List<Entry> values = new ArrayList<>();

                // Entries pair the i-th timestamp with the i-th rate; the loop runs over the data
                // list, so the timestamp list must be at least as long.
                for (int i = 0; i < event.data.getData().size(); i++) {
                    values.add(new Entry(event.data.getTimestamp().get(i), event.data.getData().get(i).floatValue()));
                }

                // Set chart view
                if (mCurrency != null && mCurrency.getCurrencyLeft() != null && mCurrency.getCurrencyRight() != null) {
                    // Drawing needs both currency codes for its labels, so data arriving while a
                    // currency is unset is not drawn and the placeholder stays.
                    drawGraph(values, mCurrency.getCurrencyLeft().getCode(), mCurrency.getCurrencyRight().getCode(), selectedInterval);
                }
            } else {
                // Show no currency information
                mNoChartImg.setImageResource(R.drawable.chart_nodata);
            }
        }
    }

    @Override
    public void onCurrencyChanged() {
        // Changing or swapping the pair restarts the load with the current interval.
        loadChart();
    }

    @Override
    public void onCurrencySwapped() {
        loadChart();
    }

    /**
     * Maps the clicked button back to an Interval through its child index, which works because
     * buttons were added in Interval.values() order. Selection is cleared on every button before
     * the clicked one is set, so exactly one stays highlighted. The chart then reloads for the new
     * interval.
     */
    @Override
    public void onClick(View v) {
        // Set selected interval
        selectedInterval = Interval.values()[mLayout.indexOfChild(v)];

        // Send analytic click event
        AnalyticsHelper.logEnumEvent(EventCategory.CHART, EventAction.CLICK, selectedInterval);

        // Remove selection from buttons
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            mLayout.getChildAt(i).setSelected(false);
        }

        // Set selected interval
        v.setSelected(true);

        loadChart();
    }

    /**
     * Unregistering before super.onPause stops chart events from reaching a paused fragment;
     * onResume registers it again.
     */
    @Override
    public void onPause() {
        // Unregister bus
        CurrencyApplication.getInstance().unregister(this);
        super.onPause();
    }

    /**
     * Draw chart graph curve
     *
     * @param values            curve values
     * @param currencyLeftCode  currency left code
     * @param currencyRightCode currency right code
     * @param interval          interval
     */
    public void drawGraph(List<Entry> values, String currencyLeftCode, String currencyRightCode, Interval interval) {
        // Builds one filled line data set from values, then styles the description, axes, marker
        // and legend. Finally it installs the data and swaps the placeholder for the chart. The
        // context is read once and used for colors and dp-to-pixel conversion.
        Context context = getContext();

        // Legend label, for example 1EUR = xUSD for the pair EUR and USD.
        LineDataSet l = new LineDataSet(values, "1" + currencyLeftCode + " = x" + currencyRightCode);

        // Set graphic properties
        l.setDrawCircles(false);
        l.setDrawCircleHole(false);
        l.setLineWidth(1.5f);
        l.setFillColor(context.getResources().getColor(R.color.graph_line));
        // Fill alpha is on a 0 to 255 scale, so 60 keeps the area under the curve faint.
        l.setFillAlpha(60);
        l.setDrawFilled(true);
        l.setColor(context.getResources().getColor(R.color.graph_line));
        l.setDrawValues(false);
        l.setHighlightEnabled(true);
        l.setDrawHighlightIndicators(true);

        // Build the line data
        LineData chartData = new LineData(l);

        // Set the title of the graph
        Description d = new Description();
        StringBuilder b = new StringBuilder();
        b.append(currencyLeftCode);
        b.append("/");
        b.append(currencyRightCode);

        // The title reads, for example, EUR/USD, placed at the top left in pixels converted from
        // 25 dp and 13 dp.
        d.setText(b.toString());
        d.setTextAlign(Paint.Align.LEFT);
        d.setPosition(DensityUtils.dpToPx(25, context), DensityUtils.dpToPx(13, context));
        d.setTextSize(13);

        // Format graph
        mChart.setExtraTopOffset(DensityUtils.dpToPx(15, context));
        mChart.setDescription(d);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // Left axis labels are hidden; values are labeled on the right axis styled below.
        mChart.getAxisLeft().setDrawLabels(false);
        mChart.setDrawMarkers(true);
        mChart.setMarker(new CustomMarkerView(context));

        // X axis style
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5);
        xAxis.setGridColor(context.getResources().getColor(R.color.graph_grid_grey_line));
        xAxis.setTextColor(context.getResources().getColor(R.color.graph_grid_grey));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.graph_grid_grey_line));
        // The formatter is built for the interval being drawn, so x-axis labels follow the
        // selected span.
        xAxis.setValueFormatter(new ChartDateFormatter(interval));

        // Y axis style
        YAxis yAxis = mChart.getAxisRight();
        yAxis.setGridColor(context.getResources().getColor(R.color.graph_grid_grey_line));
        yAxis.setTextColor(context.getResources().getColor(R.color.graph_grid_grey));
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.graph_grid_grey_line));

        // Legend style
        Legend legend = mChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setTextColor(context.getResources().getColor(R.color.graph_line));
        legend.setDrawInside(true);
        legend.setYOffset(DensityUtils.dpToPx(6, context));
        legend.setTextSize(12);

        // Data is set only after all styling, and invalidate forces a redraw with it.
        mChart.setData(chartData);
        mNoChartImg.setVisibility(View.GONE);
        mChart.setVisibility(View.VISIBLE);
        mChart.invalidate();
    }
}
