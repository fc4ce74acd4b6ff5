/*
 * Binds a list of items, mixing currencies with NativeExpressAdView ads, to RecyclerView rows, and
 * supports removal, reordering and first-letter section names. The list given to the constructor
 * is assigned to items as is, so a caller that keeps a reference edits the list the adapter shows.
 * Ads get view type 2 and every other item gets the public viewType field: 1 inflates the amount
 * row, and other values inflate currency_item_list, whose order view appears for type 0. Row
 * clicks and long clicks go back through ItemClickListener with the row position, while touching
 * the order view asks DragStartListener to start a drag.
 */
package fr.brivoro.currency.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.crashlytics.android.Crashlytics;
import com.brivoro.currency.free.R;
import com.google.android.gms.ads.NativeExpressAdView;

import fr.brivoro.currency.model.Currency;
import fr.brivoro.currency.utils.listener.ItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Currency recycler view adapter
 */
public class CurrencyRecyclerViewAdapter extends CurrencyListAdapter
        implements FastScroller.SectionNameProvider, ItemTouchAdapter {

    /**
     * Tag
     */
    private static final String TAG = CurrencyRecyclerViewAdapter.class.getSimpleName();

    /**
     * currency click listener
     */
    private ItemClickListener listener;

    /**
     * Drag listener
     */
    private final DragStartListener touchListener;

    /**
     * Type of view to display
     */
    public int viewType = 0;

    /**
     * Application context
     */
    private Context context;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // 2 is the ad view type
        return (items.get(position) instanceof NativeExpressAdView) ? 2 : viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get currency
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Items are plain Objects, and anything that is not a Currency is treated as an ad view
        // below.
        final Object item = items.get(position);
        if (item instanceof Currency) {
            Currency currency = (Currency) item;

            // Set currency name
            viewHolder.title.setText(currency.getName());

            // Display selected item
            viewHolder.itemView.setActivated(isSelected(position));

            // Define icon source
            if (currency.getIcon() != 0) {
                viewHolder.icon.setVisibility(View.VISIBLE);
                try {
                    // A failure here is logged to Crashlytics together with the icon id instead of
                    // ending the bind, and the icon view keeps whatever image it showed before.
                    viewHolder.icon.setImageResource(currency.getIcon());
                } catch (Exception e) {
                    Crashlytics.log("Icon id =" + currency.getIcon());
                    Crashlytics.logException(e);
                }
            } else {
                // An icon id of 0 means no icon, so the view is removed from the row layout.
                viewHolder.icon.setVisibility(View.GONE);
            }

            // set currency code
            viewHolder.code.setText(currency.getCode());

            // Checks the type per position rather than the field, since ads at other positions
            // return 2.
            if (getItemViewType(position) == 0) {
                if (viewHolder.order != null) {
                    // The order view is hidden when nothing is selected or only one item is
                    // listed; for example, 3 items with 1 selected show it, and 3 items with none
                    // selected hide it.
                    viewHolder.order.setVisibility(selectedPositions.size() == 0 || getItemCount() == 1 ? View.GONE : View.VISIBLE);
                    viewHolder.order.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.grey, null));
                }
            } else if (viewHolder.amount != null) {
                // Rows of any other currency type show the amount text instead of the order view.
                viewHolder.amount.setText(currency.getAmount());
            }
        } else {
            try {
                //Add ad view in layout
                NativeExpressAdView adView = (NativeExpressAdView) item;

                // A view can have only one parent, so the ad is detached from any earlier row
                // first; adding a view that still has a parent throws IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Empties the holder's container so that it holds only this ad.
                if (viewHolder.adsLayout.getChildCount() > 0) {
                    viewHolder.adsLayout.removeAllViews();
                }

                viewHolder.adsLayout.addView(adView);
            } catch (Exception e1) {
                // Any failure while placing the ad is logged locally and to Crashlytics, and the
                // row is left as it is.
                Log.e(TAG, e1.getMessage(), e1);
                Crashlytics.logException(e1);
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        int layout = R.layout.currency_item_list;
        // 1 selects the amount layout, 2 the ad layout, and any other value the plain currency
        // layout.
        if (viewType == 1) {
            layout = R.layout.currency_item_amount_list;
        } else if (viewType == 2) {
            layout = R.layout.ads_item_list;
        }
        // Each holder keeps this adapter so its handlers can reach the listeners.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), this);
    }

    /**
     * CurrencyRecyclerViewAdapter constructor
     *
     * @param context       context
     * @param listener      listener to choose currency
     * @param currencyList  list selected currency
     * @param touchListener touch event
     */
    public CurrencyRecyclerViewAdapter(Context context, ItemClickListener listener, List currencyList, DragStartListener touchListener) {
        this.context = context;
        this.listener = listener;
        this.touchListener = touchListener;
        // The caller's list is used directly, not copied.
        items = currencyList;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getSectionName(int position) {
        // Returns the first letter of the currency's name, upper-cased, so "euro" gives "E". The
        // item at that position must be a Currency with a non-empty name, otherwise the cast or
        // substring throws.
        return ((Currency) items.get(position)).getName().substring(0, 1).toUpperCase();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeItem(int position) {
        items.remove(position);
        // Notifying only the removed position lets RecyclerView animate that single removal.
        notifyItemRemoved(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean moveItem(int fromPosition, int toPosition) {

        // Moves the item by adjacent swaps so that every item in between shifts by one. Example:
        // moving 0 to 2 in [A, B, C] swaps 0 with 1 and then 1 with 2, giving [B, C, A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
                // The selection state of each pair is handled together with the swap of that pair.
                swapSelectionState(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
                swapSelectionState(i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;

    }

    /**
     * Clear the selection of both positions when only one of them is selected
     *
     * @param i position 1
     * @param j position 2
     */
    private void swapSelectionState(int i, int j) {
        // When exactly one of the two positions is selected, both are cleared instead of moving
        // the selection; when both or neither are selected, the swap leaves the selection
        // unchanged, so nothing is done.
        if (isSelected(i) && !isSelected(j) || !isSelected(i) && isSelected(j)) {
            setSelected(i,false);
            setSelected(j,false);
        }
    }

    /**
     * Adapter view holder defined events on view
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * option layout
         */
        @Nullable
        @BindView(R.id.adsLayout)
        RelativeLayout adsLayout;

        /**
         * currency title
         */
        @Nullable
        @BindView(R.id.currency_title)
        TextView title;

        /**
         * currency image
         */
        @Nullable
        @BindView(R.id.currency_icon)
        ImageView icon;

        /**
         * Order button
         */
        @Nullable
        @BindView(R.id.currency_order)
        ImageView order;

        /**
         * currency code
         */
        @Nullable
        @BindView(R.id.currency_code)
        TextView code;

        /**
         * currency amount
         */
        @Nullable
        @BindView(R.id.currency_amount)
        TextView amount;

        /**
         * Adapter
         */
        CurrencyRecyclerViewAdapter adapter;

        /**
         * ViewHolder contructor
         *
         * @param view    view
         * @param adapter adapter
         */
        public ViewHolder(View view, CurrencyRecyclerViewAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }

        /**
         * On view click
         *
         * @param view clicked view
         */
        @OnClick(R.id.currency_row)
        @Optional
        public void onClick(View view) {
            // Ignores the click unless the adapter, its listener and the view are all present.
            if (adapter != null && adapter.listener != null && view != null) {
                final int position = getLayoutPosition();
                // getLayoutPosition returns NO_POSITION when the holder has no place in the
                // current layout, and such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    adapter.listener.onItemClick(view, position, false);
                }
            }
        }

        @OnTouch(R.id.currency_order)
        @Optional
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent ev) {
            // A drag starts only on ACTION_DOWN over the order view, and only when a
            // DragStartListener was given.
            if (adapter != null && adapter.touchListener != null && MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
                adapter.touchListener.onStartDrag(this);
            }
            // Returning false leaves the touch event for other handlers.
            return false;
        }

        /**
         * On view long click
         *
         * @param view clicked view
         * @return true
         */
        @OnLongClick(R.id.currency_row)
        @Optional
        public boolean onLongClick(View view) {
            if (adapter != null && adapter.listener != null) {
                final int position = getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.listener.onItemClick(view, position, true);
                }
            }
            // Returning true consumes the long click even when no listener received it, so no
            // normal click follows it.
            return true;
        }
    }
}
