/*
 * Shows a list of currencies under a two-sided currency selector and keeps the selector's left and
 * right currencies out of that list. The fragment owns the currencies list and passes that same
 * list object to CurrencyRecyclerViewAdapter, so refilling or editing it changes what the adapter
 * holds. On resume the list is refilled from CurrencyRepository.getFavoriteCurrencies, and then
 * both selections are restored from PreferencesPrefs and removed from it. A tap on a row makes
 * that currency the right one, and a long press copies its amount to the clipboard. Amounts typed
 * into the number picker are formatted, stored in preferences, and the selector is redrawn.
 */
package fr.brivoro.currency.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.brivoro.currency.free.R;

import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.fragment.adapter.CurrencyRecyclerViewAdapter;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.listener.CurrencyChangeListener;
import fr.brivoro.currency.utils.listener.ItemClickListener;
import fr.brivoro.currency.view.EmptyRecyclerView;
import fr.brivoro.currency.view.InsetDividerDecoration;
import fr.brivoro.currency.view.SelectorCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
CurrencyChangeListener, ItemClickListener {

    private static final String TAG = HomeFragment.class.getName();

    /**
     * Recycler view
     */
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    /**
     * List of shown currencies
     */
    private List<Currency> currencies = new ArrayList<>();

    /**
     * Empty View
     */
    @BindView(R.id.empty_view)
    EmptyRecyclerView mEmptyView;

    /**
     * List adapter
     */
    private CurrencyRecyclerViewAdapter adapter;

    /**
     * Currency selector
     */
    @BindView(R.id.selector_currency)
    SelectorCurrency mCurrency;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the three @BindView fields from the inflated layout; every later step in this
        // method uses them, so binding must come first.
        ButterKnife.bind(this, view);

        // create recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // add separator
        mRecyclerView.addItemDecoration(new InsetDividerDecoration(getActivity()));

        // create currency list adapter
        adapter = new CurrencyRecyclerViewAdapter(inflater.getContext(), this, currencies, null);
        // Type 1 makes onCreateViewHolder inflate the amount row for every non-ad item, because
        // getItemViewType returns this field for them. The adapter gets no DragStartListener, so
        // ViewHolder.onTouch never starts a drag in this list.
        adapter.viewType = 1;
        adapter.selectionMode = 1;
        // Only full-change notifications reach onChanged; notifyItemRemoved and the other range
        // notifications leave the empty view as it was.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mEmptyView != null) {
                    // The empty view is shown only when the adapter holds no items; a count of 0
                    // makes it VISIBLE and any other count hides it.
                    mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Configure Empty View
        mEmptyView.setActionText(R.string.empty_favorite_action);
        // Tapping the empty view runs onClick, which casts the host to HomeActivity and selects
        // the favourites drawer item, so the host must be a HomeActivity.
        mEmptyView.setOnClickListener(this);

        // configure selector view
        mCurrency.setFragment(this);
        // Registers this fragment as the selector's CurrencyChangeListener, so the selector can
        // reach onCurrencyChanged, which reloads the list.
        mCurrency.setListener(this);
        mCurrency.setAdapter(adapter);
        return view;
    }

    /**
     * Update selected currency
     */
    private void updateSelectedCurrencies() {
        // Does nothing while mCurrency is null, for example before onCreateView has bound the
        // views.
        if (mCurrency != null) {
            if (PreferencesPrefs.get(getActivity()).containsCurrencyLeft()) {
                // Each side is restored only if a code was stored; the code is looked up by
                // Currency.CODE, and a lookup that yields null removes nothing from the list.
                Currency currency = CurrencyRepository.findFirst(Currency.class, Currency.CODE, PreferencesPrefs.get(getActivity()).getCurrencyLeft());
                mCurrency.setCurrencyLeft(currency);
                if (mCurrency.getCurrencyLeft() != null) {
                    // Keeps a currency shown in the selector from also being listed; List.remove
                    // drops only the first element equal to it.
                    currencies.remove(mCurrency.getCurrencyLeft());
                }

            }
            if (PreferencesPrefs.get(getActivity()).containsCurrencyRight()) {
                Currency currency = CurrencyRepository.findFirst(Currency.class, Currency.CODE, PreferencesPrefs.get(getActivity()).getCurrencyRight());
                mCurrency.setCurrencyRight(currency);
                if (mCurrency.getCurrencyRight() != null) {
                    currencies.remove(mCurrency.getCurrencyRight());
                }
            }
            // Redraws the selector once both sides have been set.
            mCurrency.refreshDisplay();
        }
    }

    /**
     * Reload list item
     */
    private void loadCurrencies() {
        // Rebuilds the list in place with clear and addAll rather than replacing it, because the
        // adapter holds this same list object.
        List<Currency> list = CurrencyRepository.getFavoriteCurrencies();
        currencies.clear();
        if (!list.isEmpty()) {
            currencies.addAll(list);
            // Removes whatever the selector currently shows; onResume then calls
            // updateSelectedCurrencies, which removes the sides reloaded from preferences.
            if (mCurrency != null) {
                if (mCurrency.getCurrencyLeft() != null) {
                    currencies.remove(mCurrency.getCurrencyLeft());
                }
                if (mCurrency.getCurrencyRight() != null) {
                    currencies.remove(mCurrency.getCurrencyRight());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The order matters: the list is refilled first and the stored selections are then taken
        // out of it, whereas the reverse order would let the refill put them back.
        loadCurrencies();
        updateSelectedCurrencies();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page becomes visible while the fragment is already resumed, logging
        // the screen view and reloading list and selection; before resume, the normal onResume
        // does the reload.
        if (isVisibleToUser && isResumed()) {
            AnalyticsHelper.logScreenView("Home");
            onResume();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(final View view, final int position, final boolean longClick) {
        if (!longClick) {
            if (currencies != null && position < currencies.size()) {
                Currency currency = currencies.get(position);
                // A tap acts only when a right currency is already selected; otherwise nothing
                // changes.
                if (currency != null && mCurrency.getCurrencyRight() != null) {

                    // Only the new code is stored here. The previous right currency is still read
                    // from mCurrency below, because the selector itself is updated later by
                    // updateSelectedCurrencies.
                    PreferencesPrefs.get(getActivity()).putCurrencyRight(currency.getCode());

                    // The replaced right currency goes back to the end of the list only if it is a
                    // favourite. Example: with list [A, B] and favourite C on the right, tapping B
                    // stores B, appends C to give [A, B, C], and updateSelectedCurrencies then
                    // removes B, leaving [A, C].
                    if (CurrencyRepository.isFavorite(mCurrency.getCurrencyRight().getCode())) {
                        currencies.add(mCurrency.getCurrencyRight());
                    }
                    updateSelectedCurrencies();
                }
            }
        } else {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // A long press puts the row's amount text into the system clipboard as plain text.
            ClipData clip = ClipData.newPlainText("label", currencies.get(position).getAmount());
            clipboard.setPrimaryClip(clip);
            // Clears the pressed state that the long press left on the row.
            view.setPressed(false);
            // Show copy message
            Snackbar.make(getActivity().findViewById(R.id.home_mainContent), getString(R.string.home_snackbar_copied), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCurrencySwapped() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCurrencyChanged() {
        // Only the list is rebuilt here; the selections are not reread from preferences.
        loadCurrencies();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        ((HomeActivity) getActivity()).selectNavItem(R.id.drawer_favorites);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops any target fragment link once this fragment's state has been saved.
        setTargetFragment(null, -1);
    }

    /**
     * Save the entered amount and refresh the selector
     */
    @Override
    public void onDialogNumberSet(int idField, BigInteger number, double decimal, boolean isNegative, BigDecimal value) {
        // Uses the default locale's number pattern and allows up to 20 integer and 20 fraction
        // digits, so grouping and decimal marks follow the locale; for example, 1234.5 becomes
        // "1,234.5" in an English locale.
        NumberFormat numberFormat = DecimalFormat.getInstance();
        numberFormat.setMaximumFractionDigits(20);
        numberFormat.setMaximumIntegerDigits(20);
        String amount = numberFormat.format(value);
        // Any field id other than the left amount field is stored as the right amount.
        if (idField == R.id.selected_left_currency_amount) {
            PreferencesPrefs.get(getActivity()).putAmountLeft(amount);
        } else {
            PreferencesPrefs.get(getActivity()).putAmountRight(amount);
        }
        // Records which side was typed last: true only for the left amount field.
        PreferencesPrefs.get(getActivity()).putLeftLastModifiedAmount(idField == R.id.selected_left_currency_amount);

        if (mCurrency != null) {
            mCurrency.refreshDisplay();
        }
    }
}
