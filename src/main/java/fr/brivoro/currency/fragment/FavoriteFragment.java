/*
 * Shows the saved favorite currencies and reloads them from CurrencyRepository on each resume. The
 * user can reorder them by drag and delete several at once. A long click opens a contextual action
 * mode in which clicks toggle row selection, and the delete action removes the selected codes and
 * reloads the list. When the mode ends, selections are cleared and the current order of the
 * favorites list is saved on a background task. Scrolling and tab visibility show or hide the
 * floating button of the host HomeActivity.
 */
package fr.brivoro.currency.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivoro.currency.free.R;

import fr.brivoro.currency.activity.HomeActivity;
import fr.brivoro.currency.fragment.adapter.CurrencyRecyclerViewAdapter;
import fr.brivoro.currency.fragment.adapter.DragCallback;
import fr.brivoro.currency.fragment.adapter.DragStartListener;
import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.model.PreferencesPrefs;
import fr.brivoro.currency.utils.BackgroundTask;
import fr.brivoro.currency.utils.CurrencyRepository;
import fr.brivoro.currency.utils.DensityUtils;
import fr.brivoro.currency.utils.analytics.AnalyticsHelper;
import fr.brivoro.currency.utils.listener.ItemClickListener;
import fr.brivoro.currency.view.EmptyRecyclerView;
import fr.brivoro.currency.view.InsetDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Fragment to use to list favorites currencies
 *
 */
public class FavoriteFragment extends Fragment implements DragStartListener, ItemClickListener {

    private static final String logTag = FavoriteFragment.class.getName();

    /**
     * Same list object the adapter displays; loadFavorites refills it in place, and the adapter's
     * selected positions index into it.
     */
    private List<Currency> favorites = new ArrayList<>();

    private CurrencyRecyclerViewAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Non-null only while the contextual action mode is open; onDestroyActionMode sets it back to
     * null.
     */
    private ActionMode actionMode = null;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    EmptyRecyclerView mEmptyView;

    /**
     * Most recent order-saving task; a still-running one is cancelled before the next one starts.
     */
    private BackgroundTask saveTask;

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.select_items, menu);
            // selectionMode is 2 while the action mode is open and goes back to 1 in
            // onDestroyActionMode.
            adapter.selectionMode = 2;
            getActivity().findViewById(R.id.home_toolbar).setVisibility(View.GONE);
            // On Lollipop and later the status bar takes the theme's colorPrimaryDark while the
            // home toolbar is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(android.support.design.R.attr.colorPrimaryDark, typedValue, true);
                getActivity().getWindow().setStatusBarColor(typedValue.data);
            }
            // Update padding if bottom padding is set
            int padding;
            // Boolean.FALSE.equals is false for a null preference, so only an explicit false gives
            // 8 dp of padding; true or null use the theme's action bar height.
            if (Boolean.FALSE.equals(PreferencesPrefs.get(getContext())
                    .getUseBottomMenu())) {
                padding = (int) DensityUtils.dpToPx(8, getContext());
            } else {
                TypedValue tv = new TypedValue();
                getActivity().getTheme()
                        .resolveAttribute(android.R.attr.actionBarSize, tv, true);

                padding = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
            // Only the top padding changes here, and it is reset to zero when the mode ends.
            mRecyclerView.setPadding(0, padding, 0, 0);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            ((HomeActivity) getActivity()).setFabVisible(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.favorite_delete) {
                List<String> codesToDelete = new ArrayList<>();
                // Codes are read by selected position before loadFavorites reloads the list,
                // because reloading can change which row a position points to.
                if (!adapter.selectedPositions.isEmpty()) {
                    for (Integer idx : adapter.selectedPositions) {
                        codesToDelete.add(favorites.get(idx)
                                .getCode());
                    }
                    // The snackbar's plural message uses the number of deleted codes both to pick
                    // the plural form and as its format argument, for example 2 for two codes.
                    CurrencyRepository.deleteFavorites(codesToDelete);
                    loadFavorites();
                    // Show message
                    Snackbar.make(getActivity().findViewById(R.id.home_mainContent), getResources().getQuantityString(R.plurals.home_snackbar_fav_deleted, codesToDelete.size(), codesToDelete.size()), Snackbar.LENGTH_LONG)
                            .show();
                }
                // The mode is finished even when nothing was selected, and finishing it runs
                // onDestroyActionMode.
                mode.finish();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.selectionMode = 1;
            getActivity().findViewById(R.id.home_toolbar).setVisibility(View.VISIBLE);
            // Ending the mode restores selectionMode 1, clears selections and shows the toolbar
            // and floating button again.
            adapter.clearSelections();
            adapter.notifyDataSetChanged();
            ((HomeActivity) getActivity()).setFabVisible(true);
            mRecyclerView.setPadding(0, 0, 0, 0);
            actionMode = null;
            if (saveTask != null && !saveTask.isCancelled()) {
                saveTask.cancel(true);
            }

            // Saves the order the favorites list has at this moment, including any drag
            // reordering; with an empty list nothing is saved.
            saveTask = new BackgroundTask() {

                List<String> codes = new ArrayList<>();

                // Taken on the main thread, so a reload in onResume cannot change the list while it is read.
                final List<Currency> ordered = new ArrayList<>(favorites);

                @Override
                protected void runInBackground(Object tag) {
                    if (CollectionUtils.isNotEmpty(ordered)) {
                        for (Currency currency : ordered) {
                            codes.add(currency.getCode());
                        }
                        CurrencyRepository.saveFavoriteOrder(codes);
                    }
                }

                @Override
                protected void onSuccess() {
                }
            };
            saveTask.execute();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, root);
        Context context = inflater.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new InsetDividerDecoration(getActivity()));
        // The fragment is both the click listener and the fourth argument; onStartDrag hands the
        // given holder to the ItemTouchHelper built from DragCallback.
        adapter = new CurrencyRecyclerViewAdapter(context, this, favorites, this);
        adapter.selectionMode = 1;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        DragCallback dragCallback = new DragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button reacts to scrolling only while nothing is selected: it is hidden
                // while dragging or settling and shown in any other state.
                if (adapter.selectedPositions.size() == 0) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            ((HomeActivity) getActivity()).setFabVisible(false);
                            break;
                        default:
                            ((HomeActivity) getActivity()).setFabVisible(true);
                    }
                }
            }
        });
        return root;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    private void loadFavorites() {
        // Runs on the calling thread from onResume and after a delete; the adapter check covers a
        // call made before onCreateView has built it.
        List<Currency> currencies = CurrencyRepository.getFavoriteCurrencies();
        favorites.clear();
        if (!currencies.isEmpty()) {
            favorites.addAll(currencies);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    @Override
    public void onItemClick(View v, int position, boolean longClick) {
        // A long click opens the action mode if needed and toggles the row; a short click toggles
        // only while the mode is open and otherwise does nothing.
        if (longClick) {
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            }
            toggleSelection(position);
        } else if (actionMode != null) {
            toggleSelection(position);
        }
    }

    /**
     * Method to toggle Selection
     *
     * @param position
     *            position to use selection
     */
    private void toggleSelection(int position) {
        // Requires a non-null actionMode, which onItemClick ensures. When the count drops to 0 the
        // mode finishes and onDestroyActionMode runs; otherwise the title shows the count, for
        // example 2 for two selected rows.
        adapter.setSelected(position, !adapter.isSelected(position));
        int count = adapter.selectedPositions.size();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(getResources().getQuantityString(R.plurals.home_title_action_mode, count, count));
            actionMode.invalidate();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If tab is not visible then clear selection
        if (!isVisibleToUser) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (isResumed()) {
                AnalyticsHelper.logScreenView("Favorite");
                ((HomeActivity) getActivity()).setFabVisible(true);
            }
        }
    }
}
