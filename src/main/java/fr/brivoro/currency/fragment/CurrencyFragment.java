/*
 * Lets the user pick a currency to add as a favorite. The view shows a searchable list. Each query
 * change cancels the running SearchTask and starts a new one, whose onSuccess refills the
 * currencies list that the adapter reads. A bus sync event restarts the same search while the
 * fragment is started, and tapping a row saves a Favorite after the existing ones and then closes
 * the host activity.
 */
package fr.brivoro.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.Answers;
import com.brivoro.currency.free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.squareup.otto.Subscribe;

import fr.brivoro.currency.CurrencyApplication;
import fr.brivoro.currency.bus.BusConfig;
import fr.brivoro.currency.fragment.adapter.CurrencyRecyclerViewAdapter;
import fr.brivoro.currency.fragment.adapter.FastScroller;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.Favorite;
import fr.brivoro.currency.utils.AdRequestFactory;
import fr.brivoro.currency.utils.BackgroundTask;
import fr.brivoro.currency.utils.CurrencyRepository;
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Fragment to add currency in favorite list
 *
 */
public class CurrencyFragment extends Fragment implements SearchView.OnQueryTextListener, ItemClickListener {

    private static final String logTag = CurrencyFragment.class.getName();

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @Nullable
    @BindView(R.id.adView)
    AdView mAdview;

    @BindView(R.id.empty_view)
    EmptyRecyclerView mEmptyView;

    @BindView(R.id.fast_scroller)
    FastScroller mFastScroller;

    /**
     * Accent-stripped text of the latest query; it stays null until the user types, so the first
     * search runs with no filter tag.
     */
    private String query;

    /**
     * Same list object the adapter displays; only SearchTask.onSuccess replaces its content, and
     * onItemClick reads rows from it by adapter position.
     */
    private List<Currency> currencies = new ArrayList<>();

    private BackgroundTask searchTask = new SearchTask();

    private CurrencyRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logScreenView("Select favorite Currency");
        View root = inflater.inflate(R.layout.fragment_currency, container, false);
        ButterKnife.bind(this, root);
        // Add Ad
        if (mAdview != null) {
            // The ad view is bound as optional and may be null; it is shown once an ad loads and
            // set to GONE when loading fails.
            mAdview.loadAd(AdRequestFactory.buildAdRequest());
            mAdview.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    if (mAdview.getVisibility() != View.VISIBLE) {
                        mAdview.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdview.setVisibility(View.GONE);
                }
            });
        }
        mEmptyView.setText(R.string.currency_search_not_found);
        mEmptyView.setIcon(R.drawable.ic_search_24dp);
        Context context = inflater.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new InsetDividerDecoration(getActivity()));
        // The adapter keeps this same currencies list, so refilling it and calling
        // notifyDataSetChanged refreshes the rows; the last argument is null here, while
        // FavoriteFragment passes itself.
        adapter = new CurrencyRecyclerViewAdapter(context, this, currencies, null);
        adapter.selectionMode = 1;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                if (mEmptyView != null) {
                    // With zero items the empty view shows and the fast scroller hides; with one
                    // or more it is the reverse.
                    mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    mFastScroller.setVisibility(adapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mFastScroller.setRecyclerView(mRecyclerView);
        // Inflate the scroller bubble and handle
        FastScroller fastScroller = this.mFastScroller;
        // Inflating with attach set to true adds the scroller layout as children of the
        // FastScroller, so the bubble and handle can be found inside it afterwards.
        LayoutInflater.from(fastScroller.getContext()).inflate(R.layout.fast_scroller, fastScroller, true);
        fastScroller.bubble = (TextView) fastScroller.findViewById(R.id.fast_scroller_bubble);
        if (fastScroller.bubble != null) {
            fastScroller.bubble.setVisibility(View.INVISIBLE);
        }
        fastScroller.handle = fastScroller.findViewById(R.id.fast_scroller_handle);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // First search runs with no argument, so runInBackground receives a null tag.
        searchTask.execute();
        return root;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Accents are stripped so the text can be matched against NAME_WITHOUT_ACCENT; an empty
        // text gives a tag of "", which becomes the pattern "%%".
        query = StringUtils.stripAccents(newText);
        restartSearch();
        return false;
    }

    private void restartSearch() {
        // Each restart cancels the current task and runs a new one with the current query, which
        // is still null if nothing was typed.
        searchTask.cancel(true);
        searchTask = new SearchTask();
        searchTask.execute(query);
    }

    @Subscribe
    public void onSyncUpdate(BusConfig busConfig) {
        if (busConfig.enabled) {
            restartSearch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register event
        CurrencyApplication.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister event
        CurrencyApplication.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View v, int position, boolean longClick) {
        Currency currency = currencies.get(position);
        AnalyticsHelper.logEvent(EventCategory.FAVORITE.name(), EventAction.SELECT.name(), currency.getCode(), null);
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(currency.getCode())
                .putCustomAttribute("search", query));
        // Save Favorite
        Favorite favorite = new Favorite();
        favorite.setCode(currency.getCode());
        // The order is the current favorite count, which places the new one last: with three saved
        // favorites it gets order 3.
        favorite.setOrder(CurrencyRepository.count(Favorite.class));
        CurrencyRepository.save(favorite);
        // Closes the activity 100 ms later; getActivity is checked again because the fragment may
        // be detached by then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 100L);
    }

    /**
     * BackgroundTask to search Currency
     *
     */
    private final class SearchTask extends BackgroundTask {

        /**
         * Filled on the background thread and read afterwards in onSuccess.
         */
        List<Currency> results;

        @Override
        protected void runInBackground(Object tag) {
            // Get all favorites
            List<String> favorites = CurrencyRepository.getFavoriteCodes();
            // A null tag selects currencies whose CODE is among the favorite codes. Any other tag
            // is wrapped in wildcards, so "eur" becomes "%eur%", and matched against the
            // accent-free name, code and countries, with CODE and the favorite codes also passed
            // to findByFilters.
            if (tag == null) {
                results = CurrencyRepository.findWhereIn(Currency.class, Currency.CODE, favorites);
            } else {
                results = CurrencyRepository.findByFilters(Currency.class, new QueryAttribute[] { Currency.NAME_WITHOUT_ACCENT, Currency.CODE, Currency.COUNTRIES },
                                "%" + tag + "%", Currency.CODE, favorites);
            }
            if (CollectionUtils.isNotEmpty(results)) {
                // Sorts by name ignoring case; this is skipped for a null or empty result.
                Collections.sort(results, new Comparator<Currency>() {

                    @Override
                    public int compare(Currency c1, Currency c2) {
                        return c1.getName().compareToIgnoreCase(c2.getName());
                    }
                });
            }
        }

        @Override
        protected void onSuccess() {
            // The list is cleared even when results is null or empty, so the adapter observer then
            // shows the empty view.
            currencies.clear();
            if (CollectionUtils.isNotEmpty(results)) {
                currencies.addAll(results);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
