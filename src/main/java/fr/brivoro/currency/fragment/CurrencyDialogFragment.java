/*
 * Shows a searchable currency picker dialog whose list mixes Currency rows with native ad views.
 * Each load cancels the running CurrencyLoadTask and starts a new one; loads come from dialog
 * creation, from text changes and from a bus BusConfig with enabled set. The task fetches all
 * currencies or those matching the accent-stripped query, sorts them by name and, for more than
 * six, inserts an ad view every 16 positions. onSuccess refills items for the adapter and posts
 * adLoadRunnable, which sizes the ads and starts a chain through loadAd and AdLoadListener.
 * Picking a currency notifies listener or logs analytics, then dismisses after 100 ms.
 */
package fr.brivoro.currency.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.Crashlytics;
import com.brivoro.currency.free.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.fragment.adapter.CurrencyRecyclerViewAdapter;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.utils.ActivityUtils;
import fr.brivoro.currency.utils.AdRequestFactory;
import fr.brivoro.currency.utils.BackgroundTask;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.DensityUtils;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.analytics.EventAction;
import fr.brivoro.currency.utils.analytics.EventCategory;
import fr.brivoro.currency.utils.listener.ItemClickListener;
import fr.brivoro.currency.view.EmptyRecyclerView;
import fr.brivoro.currency.view.InsetDividerDecoration;

import io.requery.meta.QueryAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.collections4.CollectionUtils;

public class CurrencyDialogFragment extends DialogFragment implements ItemClickListener {

    /**
     * Class name use as tag
     */
    private final static String TAG = CurrencyDialogFragment.class.getName();

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    EmptyRecyclerView mEmptyView;

    /**
     * Data to load in recycler view (Currencies / Ads)
     */
    List items = new ArrayList<>();

    /**
     * loading task
     */
    private BackgroundTask loadTask;

    /**
     * Search query
     */
    private String searchQuery;

    /**
     * Adapter to currency list
     */
    private CurrencyRecyclerViewAdapter adapter;

    /**
     * Set by the caller before showing; when it is null, a selection is logged to analytics
     * instead of being passed on.
     */
    public CurrencyListener listener;

    /**
     * Builds the alert dialog, binds its views, wires the adapter over items and starts the first,
     * unfiltered load before attaching the search field. builder.show() both creates and shows the
     * dialog it returns.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getContext().getString(R.string.activity_choose_currency));
        builder.setCancelable(true);
        builder.setNegativeButton(getContext().getString(R.string.picker_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_currency, null);
        ButterKnife.bind(this, v);

        mEmptyView.setText(R.string.currency_search_not_found);
        mEmptyView.setIcon(R.drawable.ic_search_48dp);

        // set up the RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new InsetDividerDecoration(getActivity()));

        // The adapter is handed items itself; onSuccess refills that same list in place and calls
        // notifyDataSetChanged instead of passing a new list.
        adapter = new CurrencyRecyclerViewAdapter(getActivity().getApplicationContext(), this, items, null);
        adapter.viewType = 1;
        // The empty view is updated only in onChanged, which notifyDataSetChanged triggers; zero
        // items show the not-found message.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // Load currencies
        if ((loadTask != null) && (!loadTask.isCancelled())) {
            loadTask.cancel(true);
        }
        loadTask = new CurrencyLoadTask();
        loadTask.execute();

        EditText search = (EditText) v.findViewById(R.id.currency_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the query with accents removed, to match the unaccented
                // name attribute, and restarts the load. A cleared field gives an empty string,
                // not null, so the filtered query still runs.
                searchQuery = StringUtils.stripAccents(s.toString());
                reloadSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        builder.setView(v);
        return builder.show();
    }

    /**
     * Cancels the running load, if any, and starts one for the current searchQuery; a null
     * searchQuery loads every currency.
     */
    public void reloadSearch() {
        if ((loadTask != null) && (!loadTask.isCancelled())) {
            loadTask.cancel(true);
        }
        loadTask = new CurrencyLoadTask();
        loadTask.execute(searchQuery);
    }

    @Subscribe
    public void onSyncUpdate(BusConfig config) {
        // Only an enabled sync config triggers a reload, using the current query.
        if (config.enabled) {
            reloadSearch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration spans onStart to onStop, so sync events reload the list only while the
        // dialog is started; onStop also cancels a load in progress.
        CurrencyApplication.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if ((loadTask != null) && (!loadTask.isCancelled())) {
            loadTask.cancel(true);
        }
        CurrencyApplication.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        // The position is checked against items, which a reload may have shrunk. Ad entries fail
        // the instanceof check, so clicks on them do nothing.
        if (position < items.size()) {
            Object o = items.get(position);
            if (o instanceof Currency) {
                Currency currency = (Currency) o;

                // trimToEmpty turns a null query, as when no text was typed, into an empty
                // attribute.
                Answers.getInstance().logSearch(new SearchEvent().putQuery(currency.getCode()).putCustomAttribute("search", StringUtils.trimToEmpty(searchQuery)));
                // Notify listener
                if (listener != null) {
                    listener.onCurrencySelected(currency);
                } else {
                    // Send analytic event
                    AnalyticsHelper.logEvent(EventCategory.CURRENCY_SELECTOR.name(), EventAction.SELECT.name(), currency.getCode(), null);
                }

                // Dismiss dialog with delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isActivityAlive(getActivity())) {
                            dismissAllowingStateLoss();
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Load task to load currencies into search dialog
     */
    private final class CurrencyLoadTask extends BackgroundTask {

        /**
         * Written on the background thread and read by onSuccess.
         */
        List results = null;

        @Override
        protected void runInBackground(Object param) {
            // A null param loads every currency. Otherwise the query is wrapped as a pattern, so
            // eur becomes %eur%, and matched against the unaccented name, the code and the
            // countries.
            if (param == null) {
                results = CurrencyRepository.findAll(Currency.class);
            } else {
                results = CurrencyRepository.findByFilters(
                    Currency.class,
                    new QueryAttribute[]{
                        Currency.NAME_WITHOUT_ACCENT,
                        Currency.CODE,
                        Currency.COUNTRIES
                    },
                    "%" + param + "%",
                    null,
                    null
                );
            }

            if (CollectionUtils.isNotEmpty(results)) {
                // Sorted by name ignoring case. The comparator casts every element to Currency, so
                // it must run before any ad views are inserted.
                Collections.sort(results, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        final Currency c1 = (Currency) o1;
                        final Currency c2 = (Currency) o2;
                        return c1.getName().compareToIgnoreCase(c2.getName());
                    }
                });
            }

            // Lists of more than six currencies get an ad view at every multiple of 16. Each
            // insert shifts later items and grows the list, and the loop re-checks the new size.
            // For example, 20 currencies give ads at 0 and 16 and 22 items; 31 give ads at 0, 16
            // and 32 and 34 items. adLoadRunnable relies on every index divisible by 16 holding an
            // ad.
            if (results != null && results.size() > 6) {
                for (int i = 0; i < results.size(); i += 16) {
                    NativeExpressAdView nativeExpressAd = new NativeExpressAdView(CurrencyApplication.getInstance());
                    results.add(i, nativeExpressAd);
                }
            }
        }

        @Override
        protected void onSuccess() {
            // Any ad setup still pending for the previous list is dropped before items is
            // replaced.
            mRecyclerView.removeCallbacks(adLoadRunnable);
            items.clear();

            if (CollectionUtils.isNotEmpty(results)) {
                items.addAll(results);
            }
            adapter.notifyDataSetChanged();
            // Ads exist only when more than six currencies were found, which leaves at least eight
            // items, so this check matches the insert rule.
            if (items.size() > 6) {
                mRecyclerView.post(adLoadRunnable);
            }
        }
    }

    /**
     * Sizes every ad view at indices 0, 16, 32 and so on, hides each until it loads, then starts
     * the chain at index 0. Each ad is as wide as the list in dp minus 28 and 132 dp high: a list
     * 1080 px wide at density 3.0 gives 360 minus 28, or 332 dp. Any exception, such as reading
     * resources after the fragment is detached, is logged to Crashlytics instead of crashing.
     */
    private Runnable adLoadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                float scale = getResources().getDisplayMetrics().density;
                for (int i = 0; i < items.size(); i += 16) {
                    NativeExpressAdView adView = (NativeExpressAdView) items.get(i);
                    adView.setVisibility(View.GONE);
                    adView.setPadding(0, (int) DensityUtils.dpToPx(1, getContext()), 0, 0);
                    adView.setAdSize(new AdSize((int) (mRecyclerView.getWidth() / scale) - 28, 132));
                    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                }
                loadAd(CurrencyDialogFragment.this, 0);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Loads the ad at index if that item is an ad view, attaching an AdLoadListener that calls
     * back here with index + 16. An index past the end, or a non-ad item, ends the chain, so ads
     * load one after another rather than all at once. A load call that throws is logged.
     */
    static void loadAd(CurrencyDialogFragment instance, int index) {
        if (index < instance.items.size()) {

            Object item = instance.items.get(index);
            if (item instanceof NativeExpressAdView) {
                NativeExpressAdView adView = (NativeExpressAdView) item;
                adView.setAdListener(new AdLoadListener(instance, adView, index));

                try {
                    // Load an ad into the AdView.
                    adView.loadAd(AdRequestFactory.buildAdRequest());
                } catch (Exception e) {
                    Log.e(CurrencyRecyclerViewAdapter.class.getName(), e.getMessage(), e);
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Listener to change currency
     */
    public interface CurrencyListener {
        /**
         * Called with the chosen currency before the dialog dismisses itself.
         */
        void onCurrencySelected(Currency currency);
    }

}
